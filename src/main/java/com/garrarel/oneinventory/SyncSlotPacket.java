/*
 * Carries one inventory slot index and item stack to the client, where handle places m_41777_ of
 * the stack into the matching part of the local player's inventory. The int and the stack are
 * written and read in the same order.
 */
package com.garrarel.oneinventory;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SyncSlotPacket {

    private final int slot;
    private final ItemStack stack;

    public SyncSlotPacket(int slot, ItemStack stack) {
        this.slot = slot;
        this.stack = stack;
    }

    public static void encode(SyncSlotPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.slot);
        buf.m_130055_(msg.stack);
    }

    public static SyncSlotPacket decode(FriendlyByteBuf buf) {
        return new SyncSlotPacket(buf.readInt(), buf.m_130267_());
    }

    public static void handle(SyncSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                // One flat index covers three lists. For example, slot 38 lands at index 2 of
                // f_35975_ and slot 40 at index 0 of f_35976_. Any index above 40 is ignored.
                if (msg.slot < 36) {
                    // 主物品栏 (0-35)
                    mc.f_91074_.m_150109_().m_6836_(msg.slot, msg.stack.m_41777_());
                } else if (msg.slot < 40) {
                    // 盔甲栏 (36-39)
                    mc.f_91074_.m_150109_().f_35975_.set(msg.slot - 36, msg.stack.m_41777_());
                } else if (msg.slot == 40) {
                    // 副手 (40)
                    mc.f_91074_.m_150109_().f_35976_.set(0, msg.stack.m_41777_());
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
