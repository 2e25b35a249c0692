// 游戏的替身（Minecraft 1.20.1）：客户端自己的玩家
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public LocalPlayer(UUID uuid) {
        // Unlike the game's client player, this one has no level, so m_9236_ gives null.
        super(null, uuid);
    }
}
