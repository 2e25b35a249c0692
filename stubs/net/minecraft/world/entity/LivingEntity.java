// 游戏的替身（Minecraft 1.20.1）：生物
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
