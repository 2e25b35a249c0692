/*
 * Keeps every online player's hunger values equal to one shared record. On login and respawn the
 * shared food, saturation and exhaustion values are written onto the player, stored as a snapshot
 * in lastHungerState and sent to that player's client. At the end of each server tick, the
 * player's current values are compared with the snapshot. A difference is written to
 * SharedHungerManager and copied onto every other online player, with a packet to each, and their
 * snapshots are refreshed. Logout drops the player's snapshot.
 */
package com.garrarel.oneinventory.Content;

import com.garrarel.oneinventory.NetworkHandler;
import com.garrarel.oneinventory.SyncHungerPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "oneinventory", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HungerEventHandler {

    // 饥饿状态记录
    private static class HungerState {
        int foodLevel;
        float saturationLevel;
        float exhaustionLevel;

        HungerState(int foodLevel, float saturationLevel, float exhaustionLevel) {
            this.foodLevel = foodLevel;
            this.saturationLevel = saturationLevel;
            this.exhaustionLevel = exhaustionLevel;
        }

        /**
         * Food must be exactly equal, while saturation and exhaustion count as unchanged within
         * 0.01. For example, a stored saturation of 5.0 matches 5.005, so nothing is synced. The
         * snapshot moves only when a mismatch is found, so small exhaustion steps build up until
         * the total gap reaches 0.01.
         */
        boolean matches(FoodData foodData) {
            return foodLevel == foodData.m_38702_() &&
                    Math.abs(saturationLevel - foodData.m_38722_()) < 0.01f &&
                    Math.abs(exhaustionLevel - foodData.m_150380_()) < 0.01f;
        }
    }

    /**
     * Snapshots are keyed by player UUID. One plain HashMap serves all players and is read and
     * written by the event handlers and by syncHungerToAllPlayers.
     */
    private static final Map<UUID, HungerState> lastHungerState = new HashMap<>();

    // 玩家加入
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        SharedHungerManager manager = SharedHungerManager.get(level);

        // 应用共享饥饿状态（始终将共享数据设置到玩家身上）
        FoodData foodData = player.m_36324_();
        // This overwrites whatever values the player arrived with. Recording the same values
        // straight afterwards means the next tick sees no difference, so it does not push them
        // back out to everyone.
        foodData.m_38705_(manager.getFoodLevel());
        foodData.m_38717_(manager.getSaturationLevel());
        foodData.m_150378_(manager.getExhaustionLevel());

        // 记录状态
        lastHungerState.put(player.m_20148_(), new HungerState(
                manager.getFoodLevel(),
                manager.getSaturationLevel(),
                manager.getExhaustionLevel()
        ));

        // 同步到客户端
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncHungerPacket(
                        manager.getFoodLevel(),
                        manager.getSaturationLevel(),
                        manager.getExhaustionLevel())
        );
    }

    // 玩家重生
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The freshly respawned player object takes the shared values and gets a new snapshot,
        // exactly as on login, so dying changes nobody's shared hunger.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        SharedHungerManager manager = SharedHungerManager.get(level);

        // 总是应用共享饥饿状态（共享饥饿不清空）
        FoodData foodData = player.m_36324_();
        foodData.m_38705_(manager.getFoodLevel());
        foodData.m_38717_(manager.getSaturationLevel());
        foodData.m_150378_(manager.getExhaustionLevel());

        // 更新状态
        lastHungerState.put(player.m_20148_(), new HungerState(
                manager.getFoodLevel(),
                manager.getSaturationLevel(),
                manager.getExhaustionLevel()
        ));

        // 同步到客户端
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncHungerPacket(
                        manager.getFoodLevel(),
                        manager.getSaturationLevel(),
                        manager.getExhaustionLevel())
        );
    }

    // 玩家登出
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // If a later tick finds no snapshot for this player, it seeds a new one from their current
        // values.
        lastHungerState.remove(player.m_20148_());
    }

    // 每刻检查饥饿状态
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires at both START and END of each tick. Checking only END reads the
        // values after this tick's hunger changes and avoids checking twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side player objects are skipped, so only the server detects and broadcasts
        // changes.
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        SharedHungerManager manager = SharedHungerManager.get(level);
        FoodData foodData = player.m_36324_();

        // 获取上次状态
        HungerState lastState = lastHungerState.get(player.m_20148_());
        // A player with no snapshot is seeded from their current values and nothing is shared on
        // this tick. Whatever they hold becomes the baseline rather than being pushed out.
        if (lastState == null) {
            lastState = new HungerState(
                    foodData.m_38702_(),
                    foodData.m_38722_(),
                    foodData.m_150380_()
            );
            lastHungerState.put(player.m_20148_(), lastState);
            return;
        }

        // 检查是否变化
        if (!lastState.matches(foodData)) {
            // 更新共享数据
            manager.setAllValues(
                    foodData.m_38702_(),
                    foodData.m_38722_(),
                    foodData.m_150380_()
            );

            // 同步到所有其他玩家
            syncHungerToAllPlayers(
                    Objects.requireNonNull(player.m_20194_()),
                    player,
                    foodData.m_38702_(),
                    foodData.m_38722_(),
                    foodData.m_150380_()
            );

            // 更新状态 - 更新现有状态而不是重新创建
            lastState.foodLevel = foodData.m_38702_();
            lastState.saturationLevel = foodData.m_38722_();
            lastState.exhaustionLevel = foodData.m_150380_();
        }
    }

    // 同步饥饿状态到所有玩家
    private static void syncHungerToAllPlayers(MinecraftServer server, ServerPlayer source,
                                               int foodLevel, float saturation, float exhaustion) {
        // Walks the server's player list, writing the new values onto each player's server-side
        // food data and then sending them to that player's client.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // The source is skipped by UUID because its own food data is where the values came
            // from.
            if (player.m_20148_().equals(source.m_20148_())) continue;

            FoodData foodData = player.m_36324_();
            foodData.m_38705_(foodLevel);
            foodData.m_38717_(saturation);
            foodData.m_150378_(exhaustion);

            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncHungerPacket(foodLevel, saturation, exhaustion)
            );

            // 更新这个玩家的状态记录
            HungerState lastState = lastHungerState.get(player.m_20148_());
            // Refreshing the target's snapshot stops its own next tick from seeing the pushed
            // values as a change and broadcasting them back. A player without a snapshot still
            // gets the values and is seeded on its first tick, from values that now match.
            if (lastState != null) {
                lastState.foodLevel = foodLevel;
                lastState.saturationLevel = saturation;
                lastState.exhaustionLevel = exhaustion;
            }
        }
    }
}
