/*
 * Drives shared inventory and hunger through a stub server: players join, change slots or food,
 * die, respawn, leave and rejoin. After server ticks, each test checks that the shared data, the
 * other players and the local client hold the same values. Inventories are compared as lists of
 * slot strings (main slots, then armour entries, then offhand), and hunger as food, saturation and
 * exhaustion joined by spaces. Each test gets a new server in a new temp folder with the static
 * client player cleared, so the only client is one set up by joinWithClient in that test.
 */
package com.garrarel.oneinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.garrarel.oneinventory.Content.SharedHungerManager;
import com.garrarel.oneinventory.Content.SharedInventoryManager;
import example.Example;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OneInventoryTest {
    /**
     * One entry per shared slot; 41 is the shared array length checked in
     * slotOutsideInventoryIsIgnored, so slots() must yield 41 entries for comparisons with it to
     * pass.
     */
    private static final List<String> EMPTY = Collections.nCopies(41, ItemStack.f_41583_.toString());

    /**
     * JUnit gives each test an empty folder; the saving test builds a second server on this same
     * folder to read back what was written.
     */
    @TempDir
    File world;
    private MinecraftServer server;

    @BeforeAll
    static void loadMod() {
        Example.loadMod();
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
        // The stub Minecraft is one static instance, so a LocalPlayer left by an earlier test
        // would otherwise still act as the client here.
        Minecraft.m_91087_().f_91074_ = null;
    }

    @Test
    void joiningPlayerGetsSharedInventoryAndHunger() {
        // Slot i holds item i with count i + 1 (slot 0 has one, slot 40 has forty-one), so a
        // shifted or dropped slot shows up as a mismatch.
        for (int i = 0; i < 41; i++) {
            inventory().setSlot(i, new ItemStack("minecraft:item" + i, i + 1));
        }
        // Arguments are food level, saturation and exhaustion, in the order food() prints them.
        hunger().setAllValues(9, 1.5F, 0.5F);
        // The player joins after the shared data is set, so the values must be copied to it at
        // login, both server-side and to the client.
        ServerPlayer player = joinWithClient();

        assertEquals(shared(), slots(player));
        assertEquals("9 1.5 0.5", food(player));
        assertEquals("9 1.5 0.5", food(client()));

        // 长度字段过大的背包包：解码时拒绝，不分配数组
        FriendlyByteBuf bad = new FriendlyByteBuf(Unpooled.buffer().writeInt(Integer.MAX_VALUE));
        assertThrows(IllegalArgumentException.class, () -> SyncInventoryPacket.decode(bad));
    }

    @Test
    void slotChangeReachesSharedDataOtherPlayersAndClient() {
        // Only this first player is bound to the client, so the client checks prove that a change
        // made by another player is forwarded.
        ServerPlayer other = joinWithClient();
        ServerPlayer player = join();
        fill(player);
        server.tickServer();

        // Keeps the equality checks from passing just because nothing was filled.
        assertNotEquals(EMPTY, slots(player));
        assertEquals(slots(player), shared());
        assertEquals(slots(player), slots(other));
        assertEquals(slots(player), slots(client()));
    }

    @Test
    void hungerChangeReachesSharedDataOtherPlayersAndClient() {
        ServerPlayer other = joinWithClient();
        ServerPlayer player = join();
        // Exhaustion stays at FoodData's default 0.0, hence the trailing 0.0 expected below.
        player.m_36324_().m_38705_(7);
        player.m_36324_().m_38717_(2.5F);
        server.tickServer();

        assertEquals("7 2.5 0.0", hunger().getFoodLevel() + " " + hunger().getSaturationLevel() + " " + hunger().getExhaustionLevel());
        assertEquals("7 2.5 0.0", food(other));
        assertEquals("7 2.5 0.0", food(client()));
    }

    @Test
    void deathClearsEveryInventoryAfterDelayUnlessKeepInventory() {
        ServerPlayer dead = joinWithClient();
        ServerPlayer other = join();
        fill(other);
        server.tickServer();
        List<String> filled = slots(other);

        dead.die();
        // Two ticks after die() nothing is cleared yet; clearing is expected on the third tick.
        server.tickServer();
        server.tickServer();
        assertEquals(filled, shared());
        assertEquals(filled, slots(dead));
        assertEquals(filled, slots(client()));

        // Third tick: the shared array, the dead player, the other player and the client must all
        // be empty now.
        server.tickServer();
        assertEquals(EMPTY, shared());
        assertEquals(EMPTY, slots(dead));
        assertEquals(EMPTY, slots(other));
        assertEquals(EMPTY, slots(client()));

        fill(other);
        server.tickServer();
        // With f_46133_ on, four ticks after a second die(), one past the clearing delay, must
        // leave everything; fill() adds the same items, so it still equals filled.
        overworld().m_46469_().set(GameRules.f_46133_, true);
        dead.die();
        for (int i = 0; i < 4; i++) server.tickServer();
        assertEquals(filled, shared());
        assertEquals(filled, slots(dead));
    }

    @Test
    void respawnedPlayerGetsSharedInventoryAndHunger() {
        // Set before death so nothing is cleared; the check is only that the new player object
        // returned by respawn receives the shared state.
        overworld().m_46469_().set(GameRules.f_46133_, true);
        ServerPlayer dead = joinWithClient();
        ServerPlayer other = join();
        fill(other);
        other.m_36324_().m_38705_(6);
        server.tickServer();

        dead.die();
        ServerPlayer player = server.m_6846_().respawn(dead);
        assertEquals(slots(other), slots(player));
        assertEquals(slots(other), slots(client()));
        // Saturation stays at the default 5.0 because only the food level changed.
        assertEquals("6 5.0 0.0", food(player));
        assertEquals("6 5.0 0.0", food(client()));
    }

    @Test
    void playerLoggingBackInGetsWhatChangedWhileAway() {
        ServerPlayer player = join();
        ServerPlayer away = join();
        // Removed before the change, so it misses the tick that spreads it and must get it on the
        // second placeNewPlayer.
        server.m_6846_().remove(away);
        fill(player);
        player.m_36324_().m_38705_(3);
        server.tickServer();

        server.m_6846_().placeNewPlayer(away);
        assertEquals(slots(player), slots(away));
        assertEquals("3 5.0 0.0", food(away));
    }

    @Test
    void sharedStateComesBackAfterSavingTheWorld() {
        ServerPlayer player = join();
        fill(player);
        player.m_36324_().m_38705_(11);
        player.m_36324_().m_150378_(1.5F);
        server.tickServer();
        server.saveAll();

        // A new server on the same folder can only see the fill and hunger through what saveAll
        // wrote.
        server = new MinecraftServer(world);
        ServerPlayer next = join();
        assertEquals(slots(player), slots(next));
        assertEquals("11 5.0 1.5", food(next));
    }

    @Test
    void hungerIsKeptWithinBounds() {
        SharedHungerManager manager = new SharedHungerManager();
        // 25 is cut to 20 and the negative saturation and exhaustion to 0.0; the -3 food below
        // becomes 0.
        manager.setAllValues(25, -1.0F, -2.0F);
        assertEquals("20 0.0 0.0", manager.getFoodLevel() + " " + manager.getSaturationLevel() + " " + manager.getExhaustionLevel());
        manager.setAllValues(-3, 1.0F, 1.0F);
        assertEquals(0, manager.getFoodLevel());
    }

    @Test
    void slotOutsideInventoryIsIgnored() {
        SharedInventoryManager manager = new SharedInventoryManager();
        // -1 and 41 lie just outside 0..40, so neither write lands, and reading 41 gives the empty
        // stack instead of throwing.
        manager.setSlot(-1, new ItemStack("minecraft:stone", 1));
        manager.setSlot(41, new ItemStack("minecraft:stone", 1));
        assertEquals(EMPTY, Arrays.stream(manager.getSharedInventory()).map(String::valueOf).toList());
        assertEquals(ItemStack.f_41583_, manager.getSlot(41));
    }

    private ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(overworld(), UUID.randomUUID());
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    // 先让本机客户端成为这位玩家的，再登录
    private ServerPlayer joinWithClient() {
        ServerPlayer player = new ServerPlayer(overworld(), UUID.randomUUID());
        // The client gets the server player's UUID and is set before login, so the login sync
        // already reaches it.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(player.m_20148_());
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    private static LocalPlayer client() {
        return Minecraft.m_91087_().f_91074_;
    }

    // 主物品栏、盔甲栏、副手各放一样
    private static void fill(Player player) {
        player.m_150109_().m_6836_(5, new ItemStack("minecraft:bread", 5));
        player.m_150109_().f_35975_.set(1, new ItemStack("minecraft:iron_chestplate", 1));
        player.m_150109_().f_35976_.set(0, new ItemStack("minecraft:shield", 1));
    }

    private ServerLevel overworld() {
        return server.m_129880_(Level.f_46428_);
    }

    private SharedInventoryManager inventory() {
        return SharedInventoryManager.get(overworld());
    }

    private SharedHungerManager hunger() {
        return SharedHungerManager.get(overworld());
    }

    private List<String> shared() {
        return Arrays.stream(inventory().getSharedInventory()).map(String::valueOf).toList();
    }

    private static List<String> slots(Player player) {
        Inventory inventory = player.m_150109_();
        List<String> slots = new ArrayList<>();
        // Order must match the shared array: main slots 0..35, then armour in list order, then
        // offhand 0.
        for (int i = 0; i < 36; i++) slots.add(inventory.m_8020_(i).toString());
        inventory.f_35975_.forEach(stack -> slots.add(stack.toString()));
        slots.add(inventory.f_35976_.get(0).toString());
        return slots;
    }

    private static String food(Player player) {
        FoodData food = player.m_36324_();
        return food.m_38702_() + " " + food.m_38722_() + " " + food.m_150380_();
    }
}
