/*
 * Keeps every online player's inventory mirrored to one shared store on the server. Each player
 * tick compares a snapshot of slots 0-40 with the last recorded one. Any slot that differs is
 * written into SharedInventoryManager and pushed to the other players with SyncSlotPacket. Login
 * and respawn copy the store into the player. A death without keepInventory starts a short
 * per-player countdown; when it ends, the store and every online inventory are emptied. Both
 * static maps are keyed by player UUID and lose that player's entries on logout.
 */
package com.garrarel.oneinventory.Content;

import com.garrarel.oneinventory.NetworkHandler;
import com.garrarel.oneinventory.SyncInventoryPacket;
import com.garrarel.oneinventory.SyncSlotPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "oneinventory", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InventoryEventHandler {

    // 存储每个玩家上次的背包状态
    private static final Map<UUID, ItemStack[]> lastInventoryState = new HashMap<>();

    // 死亡清空计划 - 存储玩家UUID和剩余刻数
    private static final Map<UUID, Integer> deathClearTimer = new HashMap<>();
    private static final int CLEAR_DELAY_TICKS = 2; // 死亡后延迟清空的刻数

    // 玩家加入游戏 - 加载共享背包
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        SharedInventoryManager manager = SharedInventoryManager.get(level);

        // 应用共享背包到玩家
        ItemStack[] sharedInv = manager.getSharedInventory();

        // 应用主物品栏
        for (int i = 0; i < 36; i++) {
            // Shared index i maps straight to main slot i; armor and offhand below are offset by
            // 36 and 40. The baseline is recorded after these writes, so the first tick sees no
            // difference and does not rebroadcast the applied store.
            player.m_150109_().m_6836_(i, sharedInv[i].m_41777_());
        }

        // 应用盔甲
        for (int i = 0; i < 4; i++) {
            player.m_150109_().f_35975_.set(i, sharedInv[i + 36].m_41777_());
        }

        // 应用副手
        player.m_150109_().f_35976_.set(0, sharedInv[40].m_41777_());

        // 记录上次状态
        lastInventoryState.put(player.m_20148_(), captureInventory(player));
    }

    // 玩家重生 - 同步共享背包
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        SharedInventoryManager manager = SharedInventoryManager.get(level);
        ItemStack[] sharedInv = manager.getSharedInventory();

        // 应用共享背包到玩家
        for (int i = 0; i < 36; i++) {
            // This uses the same slot mapping as onPlayerJoin. Here the baseline is the shared
            // array itself, and a full SyncInventoryPacket also updates the client.
            player.m_150109_().m_6836_(i, sharedInv[i].m_41777_());
        }

        // 应用盔甲
        for (int i = 0; i < 4; i++) {
            player.m_150109_().f_35975_.set(i, sharedInv[i + 36].m_41777_());
        }

        // 应用副手
        player.m_150109_().f_35976_.set(0, sharedInv[40].m_41777_());

        // 更新上次状态
        lastInventoryState.put(player.m_20148_(), sharedInv.clone());

        // 同步到客户端
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncInventoryPacket(sharedInv)
        );
    }

    // 玩家登出 - 移除该玩家的记录
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Both entries are dropped, so a pending death clear for this player never fires after
        // they leave.
        lastInventoryState.remove(player.m_20148_());
        deathClearTimer.remove(player.m_20148_());
    }

    // 每刻检查背包变化
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // This runs once per tick, in the END phase, and only for server-side players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        UUID playerUUID = player.m_20148_();

        // 检查是否为死亡后的玩家
        if (deathClearTimer.containsKey(playerUUID)) {
            // For example, the timer is set to 2 at death; this branch stores 1, then 0, and the
            // clear runs on the third END tick. The return below skips change detection for this
            // player until then.
            int timer = deathClearTimer.get(playerUUID);
            if (timer <= 0) {
                // 计时结束，清空所有玩家的背包
                clearAllPlayersInventory(player.m_20194_());
                // Removing the entry lets the normal sync path resume on this player's next tick.
                deathClearTimer.remove(playerUUID);
            } else {
                // 减少计时器
                deathClearTimer.put(playerUUID, timer - 1);
            }
            return;
        }

        // 以下是正常的物品同步逻辑
        SharedInventoryManager manager = SharedInventoryManager.get(level);
        ItemStack[] lastState = lastInventoryState.get(player.m_20148_());

        // A player with no baseline, such as one whose entry was dropped, only gets one recorded
        // here; nothing is synced on that tick.
        if (lastState == null) {
            lastState = captureInventory(player);
            lastInventoryState.put(player.m_20148_(), lastState);
            return;
        }

        // 检查变化
        ItemStack[] currentState = captureInventory(player);
        boolean changed = false;

        for (int i = 0; i < SharedInventoryManager.INVENTORY_SIZE; i++) {
            // A slot counts as changed when ItemStack.m_41728_ returns false for the old and new
            // stacks. Each changed slot is written to the store and pushed on its own.
            if (!ItemStack.m_41728_(lastState[i], currentState[i])) {
                changed = true;
                // 更新共享背包
                manager.setSlot(i, currentState[i]);

                // 同步到所有其他玩家
                syncSlotToAllPlayers(Objects.requireNonNull(player.m_20194_()), player, i, currentState[i]);
            }
        }

        // The baseline is replaced only when something differed. Otherwise the old array stays,
        // and syncSlotToAllPlayers may already have patched it with other players' changes.
        if (changed) {
            lastInventoryState.put(player.m_20148_(), currentState);
        }
    }

    // 玩家死亡事件 - 设置计时器，而不是立即清空
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = (ServerLevel) player.m_9236_();

        // 检查keepInventory游戏规则
        boolean keepInventory = level.m_46469_().m_46207_(GameRules.f_46133_);
        // With keepInventory on, a death leaves the shared store and all inventories untouched.
        if (keepInventory) return;

        // 为当前死亡的玩家设置清空计时器
        deathClearTimer.put(player.m_20148_(), CLEAR_DELAY_TICKS);
    }

    // 清空所有玩家的背包
    private static void clearAllPlayersInventory(MinecraftServer server) {
        // The store cleared here is the overworld's; if that level is missing, nothing at all is
        // cleared.
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return;

        // 获取共享背包管理器
        SharedInventoryManager manager = SharedInventoryManager.get(overworld);

        // 清空共享背包数据
        manager.clearInventory();

        // 清空所有在线玩家的背包
        for (ServerPlayer otherPlayer : server.m_6846_().m_11314_()) {
            // 清空主物品栏
            for (int i = 0; i < 36; i++) {
                // Slots are emptied in the same layout that captureInventory reads.
                otherPlayer.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }

            // 清空盔甲栏
            for (int i = 0; i < 4; i++) {
                otherPlayer.m_150109_().f_35975_.set(i, ItemStack.f_41583_);
            }

            // 清空副手
            otherPlayer.m_150109_().f_35976_.set(0, ItemStack.f_41583_);

            // 创建空的物品数组并同步到客户端
            ItemStack[] emptyInventory = new ItemStack[SharedInventoryManager.INVENTORY_SIZE];
            // The array is built per player because it becomes that player's baseline.
            // syncSlotToAllPlayers patches baselines in place, so one shared array would be
            // patched for every player at once.
            for (int i = 0; i < SharedInventoryManager.INVENTORY_SIZE; i++) {
                emptyInventory[i] = ItemStack.f_41583_;
            }

            // 发送空背包同步包
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> otherPlayer),
                    new SyncInventoryPacket(emptyInventory)
            );

            // 更新状态记录
            lastInventoryState.put(otherPlayer.m_20148_(), emptyInventory);
        }
    }

    // 捕获玩家背包状态
    private static ItemStack[] captureInventory(ServerPlayer player) {
        // Indices 0-40 are all filled here. onPlayerTick compares indices up to INVENTORY_SIZE, so
        // the two ranges must agree.
        ItemStack[] inventory = new ItemStack[SharedInventoryManager.INVENTORY_SIZE];

        // 主物品栏 (0-35)
        for (int i = 0; i < 36; i++) {
            inventory[i] = player.m_150109_().m_8020_(i).m_41777_();
        }

        // 盔甲栏 (36-39)
        for (int i = 0; i < 4; i++) {
            inventory[i + 36] = player.m_150109_().f_35975_.get(i).m_41777_();
        }

        // 副手 (40)
        inventory[40] = player.m_150109_().f_35976_.get(0).m_41777_();

        return inventory;
    }

    // 同步槽位到所有玩家
    private static void syncSlotToAllPlayers(MinecraftServer server, ServerPlayer source,
                                             int slot, ItemStack stack) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // The source player is skipped because it already holds the stack, and onPlayerTick
            // replaces its baseline.
            if (player.m_20148_().equals(source.m_20148_())) continue;

            // 应用变化到该玩家
            if (slot < 36) {
                player.m_150109_().m_6836_(slot, stack.m_41777_());
            } else if (slot < 40) {
                player.m_150109_().f_35975_.set(slot - 36, stack.m_41777_());
            } else if (slot == 40) {
                player.m_150109_().f_35976_.set(0, stack.m_41777_());
            }

            // 发送同步包
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncSlotPacket(slot, stack)
            );

            // 更新该玩家的状态记录
            ItemStack[] lastState = lastInventoryState.get(player.m_20148_());
            // Patching the receiver's baseline stops its next tick from seeing this slot as
            // changed and echoing it back. A player with no baseline gets one on their next tick
            // instead.
            if (lastState != null) {
                lastState[slot] = stack.m_41777_();
            }
        }
    }
}
