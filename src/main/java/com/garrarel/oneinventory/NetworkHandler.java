/*
 * Creates the mod's network channel and registers its three packet types on it. The channel
 * advertises version "1", and both client and server accept only an exactly equal version string.
 */
package com.garrarel.oneinventory;

import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            OneInventory.rl("oneinventory", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Ids are handed out in registration order: SyncInventoryPacket gets 0, SyncSlotPacket 1 and
     * SyncHungerPacket 2. Both sides must therefore register the same types in the same order, or
     * the ids will not line up.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                SyncInventoryPacket.class,
                SyncInventoryPacket::encode,
                SyncInventoryPacket::decode,
                SyncInventoryPacket::handle
        );

        CHANNEL.registerMessage(
                packetId++,
                SyncSlotPacket.class,
                SyncSlotPacket::encode,
                SyncSlotPacket::decode,
                SyncSlotPacket::handle
        );

        // 注册饥饿同步包
        CHANNEL.registerMessage(
                packetId++,
                SyncHungerPacket.class,
                SyncHungerPacket::encode,
                SyncHungerPacket::decode,
                SyncHungerPacket::handle
        );
    }
}
