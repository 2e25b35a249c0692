/*
 * Carries one food, saturation and exhaustion triple from server to client, where handle writes it
 * onto the local player's food data. encode and decode use the same int, float, float order, which
 * forms the wire layout. Changing one without the other misreads every field.
 */
package com.garrarel.oneinventory;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncHungerPacket {
    private final int foodLevel;
    private final float saturationLevel;
    private final float exhaustionLevel;

    public SyncHungerPacket(int foodLevel, float saturationLevel, float exhaustionLevel) {
        this.foodLevel = foodLevel;
        this.saturationLevel = saturationLevel;
        this.exhaustionLevel = exhaustionLevel;
    }

    public static void encode(SyncHungerPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.foodLevel);
        buf.writeFloat(msg.saturationLevel);
        buf.writeFloat(msg.exhaustionLevel);
    }

    public static SyncHungerPacket decode(FriendlyByteBuf buf) {
        return new SyncHungerPacket(buf.readInt(), buf.readFloat(), buf.readFloat());
    }

    public static void handle(SyncHungerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued with enqueueWork rather than run directly on the network thread. If
        // f_91074_ is still null when the work runs, the values are dropped.
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_36324_().m_38705_(msg.foodLevel);
                mc.f_91074_.m_36324_().m_38717_(msg.saturationLevel);
                mc.f_91074_.m_36324_().m_150378_(msg.exhaustionLevel);
            }
        });
        // The packet is marked handled straight away, before the queued work has necessarily run.
        ctx.get().setPacketHandled(true);
    }
}
