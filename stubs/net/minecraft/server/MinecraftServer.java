// 游戏的替身（Minecraft 1.20.1）：服务器，只有主世界
package net.minecraft.server;

import java.io.File;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(File worldFolder) {
        overworld = new ServerLevel(this, new DimensionDataStorage(new File(worldFolder, "data")));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return key.equals(Level.f_46428_) ? overworld : null;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    // 一个服务器刻：列表上每个玩家（含未重生的死者）先 START 后 END
    public void tickServer() {
        for (ServerPlayer player : playerList.m_11314_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    // 保存世界
    public void saveAll() {
        // Only the overworld's data storage is written; the game's save also covers chunks,
        // players and level data.
        overworld.m_8895_().save();
    }
}
