// 游戏的替身（Minecraft 1.20.1）：世界
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    /**
     * Held per level here; in the game every dimension shares the overworld's game rules.
     */
    private final GameRules gameRules = new GameRules();

    public GameRules m_46469_() {
        return gameRules;
    }

    public abstract MinecraftServer m_7654_();
}
