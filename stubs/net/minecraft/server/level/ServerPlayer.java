// 游戏的替身（Minecraft 1.20.1）：服务端玩家
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    // 死亡：发出 LivingDeathEvent
    public void die() {
        // Only posts the event; the game's death also takes a damage source and drops the
        // inventory unless keepInventory is on.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }
}
