// 游戏的替身（Minecraft 1.20.1 与 Forge）扮演游戏一方的例子：加载模组，两位玩家走一遍各个时刻
package example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import com.garrarel.oneinventory.Content.HungerEventHandler;
import com.garrarel.oneinventory.Content.InventoryEventHandler;
import com.garrarel.oneinventory.OneInventory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public class Example {
    private static final UUID ALEX = new UUID(0, 1);
    private static final UUID STEVE = new UUID(0, 2);
    private static MinecraftServer server;

    public static void main(String[] args) throws IOException {
        File world = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("oneinventory").toFile();
        loadMod();
        server = new MinecraftServer(world);
        // The game sets its local player when the client joins a world; here it is assigned
        // directly, and again after the second server starts.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(ALEX);

        join(ALEX);
        join(STEVE);
        show("Alex and Steve log in");

        ServerPlayer steve = player(STEVE);
        steve.m_150109_().m_6836_(0, new ItemStack("minecraft:bread", 5));
        steve.m_150109_().f_35975_.set(3, new ItemStack("minecraft:iron_helmet", 1));
        steve.m_150109_().f_35976_.set(0, new ItemStack("minecraft:shield", 1));
        steve.m_36324_().m_38705_(14);
        server.tickServer();
        show("Steve takes bread, a helmet and a shield and gets hungry; one tick");

        steve.m_150109_().m_6836_(0, new ItemStack("minecraft:bread", 4));
        steve.m_36324_().m_38705_(19);
        steve.m_36324_().m_38717_(11.0F);
        server.tickServer();
        show("Steve eats a bread; one tick");

        player(ALEX).die();
        tick(3);
        show("Alex dies without keepInventory; three ticks");

        server.m_6846_().respawn(player(ALEX));
        show("Alex respawns");

        server.m_129880_(Level.f_46428_).m_46469_().set(GameRules.f_46133_, true);
        player(STEVE).m_150109_().m_6836_(8, new ItemStack("minecraft:diamond", 3));
        server.tickServer();
        player(STEVE).die();
        tick(3);
        show("keepInventory on, Steve picks up diamonds and dies; three ticks");

        server.m_6846_().respawn(player(STEVE));
        show("Steve respawns");

        steve = player(STEVE);
        // The same ServerPlayer object is removed and later placed back, whereas each login in the
        // game builds a new ServerPlayer.
        server.m_6846_().remove(steve);
        player(ALEX).m_150109_().m_6836_(1, new ItemStack("minecraft:torch", 16));
        server.tickServer();
        server.m_6846_().placeNewPlayer(steve);
        show("Steve logs out, Alex takes torches, Steve logs back in");

        server.saveAll();
        server = new MinecraftServer(world);
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(ALEX);
        join(ALEX);
        show("World saved; a new server on the same folder; Alex logs in");
    }

    // 如 Forge 加载模组：构造模组类，注册两个事件订阅类
    public static void loadMod() {
        new OneInventory();
        MinecraftForge.EVENT_BUS.register(InventoryEventHandler.class);
        MinecraftForge.EVENT_BUS.register(HungerEventHandler.class);
    }

    private static void join(UUID uuid) {
        server.m_6846_().placeNewPlayer(new ServerPlayer(server.m_129880_(Level.f_46428_), uuid));
    }

    private static ServerPlayer player(UUID uuid) {
        return server.m_6846_().m_11314_().stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElseThrow();
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) server.tickServer();
    }

    private static void show(String step) {
        System.out.println("== " + step);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            System.out.println("  server " + describe(player));
        }
        System.out.println("  client " + describe(Minecraft.m_91087_().f_91074_));
    }

    // 非空槽位与饥饿值
    private static String describe(Player player) {
        StringBuilder text = new StringBuilder(player.m_20148_().equals(ALEX) ? "Alex:" : "Steve:");
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < 36; i++) slot(text, "main" + i, inventory.m_8020_(i));
        for (int i = 0; i < 4; i++) slot(text, "armour" + i, inventory.f_35975_.get(i));
        slot(text, "offhand", inventory.f_35976_.get(0));
        FoodData food = player.m_36324_();
        return text + " | food " + food.m_38702_() + ", saturation " + food.m_38722_() + ", exhaustion " + food.m_150380_();
    }

    private static void slot(StringBuilder text, String name, ItemStack stack) {
        if (!stack.isEmpty()) text.append(' ').append(name).append('=').append(stack);
    }
}
