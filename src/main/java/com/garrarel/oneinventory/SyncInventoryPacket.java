/*
 * Carries a whole inventory array from server to client. encode writes the length and then each
 * stack, and decode must read them back in that same order. handle writes the stacks into the
 * local player using the server's layout: 0-35 main, 36-39 armor, 40 offhand.
 */
package com.garrarel.oneinventory;

import com.garrarel.oneinventory.Content.SharedInventoryManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SyncInventoryPacket {

    private final ItemStack[] inventory;

    public SyncInventoryPacket(ItemStack[] inventory) {
        this.inventory = inventory;
    }

    public static void encode(SyncInventoryPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.inventory.length);
        for (ItemStack stack : msg.inventory) {
            buf.m_130055_(stack);
        }
    }

    public static SyncInventoryPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        // 共享背包只有 41 格 (0-40)，更大的长度是坏包，不按它分配数组
        if (size > SharedInventoryManager.INVENTORY_SIZE) throw new IllegalArgumentException("Inventory size too large: " + size);
        ItemStack[] inventory = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            inventory[i] = buf.m_130267_();
        }
        return new SyncInventoryPacket(inventory);
    }

    public static void handle(SyncInventoryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the inventory writes to the client's main thread instead of running
        // them on the network thread.
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // With no local player, the packet's contents are dropped without any change.
            if (mc.f_91074_ != null) {
                // 设置主物品栏 (槽位0-35)
                for (int i = 0; i < 36 && i < msg.inventory.length; i++) {
                    mc.f_91074_.m_150109_().m_6836_(i, msg.inventory[i].m_41777_());
                }

                // 设置盔甲栏 (槽位36-39)
                for (int i = 0; i < 4 && i + 36 < msg.inventory.length; i++) {
                    mc.f_91074_.m_150109_().f_35975_.set(i, msg.inventory[i + 36].m_41777_());
                }

                // 设置副手 (槽位40)
                if (msg.inventory.length > 40) {
                    mc.f_91074_.m_150109_().f_35976_.set(0, msg.inventory[40].m_41777_());
                }
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
