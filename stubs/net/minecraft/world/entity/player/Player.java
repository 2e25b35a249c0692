// 游戏的替身（Minecraft 1.20.1）：玩家，带背包和饥饿值
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }
}
