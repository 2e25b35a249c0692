// 游戏的替身（Minecraft 1.20.1）：实体
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        // Same call as the game, but a LocalPlayer here has a null level, so this throws.
        return level.m_7654_();
    }
}
