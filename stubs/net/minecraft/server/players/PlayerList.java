// 游戏的替身（Minecraft 1.20.1）：在线玩家列表，登录、登出与重生
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
    }

    // 重生：同一 UUID 的新玩家（空背包、新饥饿值）取代死者，本机客户端也换新玩家
    public ServerPlayer respawn(ServerPlayer dead) {
        // The new player starts empty even when keepInventory is on, and no Clone event is posted;
        // in that case the game copies the old inventory across.
        ServerPlayer player = new ServerPlayer((ServerLevel) dead.m_9236_(), dead.m_20148_());
        players.set(players.indexOf(dead), player);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            mc.f_91074_ = new LocalPlayer(player.m_20148_());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
