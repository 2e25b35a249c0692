// 游戏的替身（Forge 1.20.1）：网络频道注册
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    // 客户端与服务端同在一个 JVM，版本总是相同，不做协商
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // The name is not recorded, so a repeated name is accepted; Forge refuses a duplicate
        // channel name.
        return new SimpleChannel();
    }
}
