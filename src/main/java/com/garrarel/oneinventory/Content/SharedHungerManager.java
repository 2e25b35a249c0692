/*
 * Holds the single shared food, saturation and exhaustion record as world saved data under
 * DATA_NAME. get always goes through the storage of the level keyed by Level.f_46428_, whatever
 * level the caller passes, so every dimension shares one instance. load and m_7176_ read and write
 * the three values under matching tag keys. Each setter clamps its input before calling m_77762_.
 */
package com.garrarel.oneinventory.Content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class SharedHungerManager extends SavedData {
    private static final String DATA_NAME = "oneinventory_shared_hunger";

    /**
     * These defaults apply when no stored record exists yet: 20 food, 5.0 saturation and no
     * exhaustion.
     */
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel = 0.0F;

    public static SharedHungerManager get(ServerLevel level) {
        MinecraftServer server = level.m_7654_();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // Throws instead of falling back to the caller's level, which would give that dimension a
        // separate record.
        if (overworld == null) throw new IllegalStateException("Overworld is null!");

        DimensionDataStorage storage = overworld.m_8895_();
        // Passes load for stored data and the no-argument constructor for a fresh record, both
        // under DATA_NAME.
        return storage.m_164861_(SharedHungerManager::load, SharedHungerManager::new, DATA_NAME);
    }

    public static SharedHungerManager load(CompoundTag tag) {
        SharedHungerManager manager = new SharedHungerManager();
        // These key names must match the ones written in m_7176_, or saved values will not be
        // found on load.
        manager.foodLevel = tag.m_128451_("FoodLevel");
        manager.saturationLevel = tag.m_128457_("SaturationLevel");
        manager.exhaustionLevel = tag.m_128457_("ExhaustionLevel");
        return manager;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("FoodLevel", foodLevel);
        tag.m_128350_("SaturationLevel", saturationLevel);
        tag.m_128350_("ExhaustionLevel", exhaustionLevel);
        return tag;
    }

    public void setFoodLevel(int foodLevel) {
        // Food is clamped to the range 0 through 20; for example, 25 becomes 20 and -3 becomes 0.
        this.foodLevel = Math.max(0, Math.min(20, foodLevel));
        this.m_77762_();
    }

    public void setSaturationLevel(float saturationLevel) {
        // Only a lower bound of 0 applies, so saturation has no upper limit here.
        this.saturationLevel = Math.max(0.0F, saturationLevel);
        this.m_77762_();
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    public void setExhaustionLevel(float exhaustionLevel) {
        this.exhaustionLevel = Math.max(0.0F, exhaustionLevel);
        this.m_77762_();
    }

    public void setAllValues(int foodLevel, float saturationLevel, float exhaustionLevel) {
        // Applies the same clamps as the single setters but makes one m_77762_ call for all three
        // values.
        this.foodLevel = Math.max(0, Math.min(20, foodLevel));
        this.saturationLevel = Math.max(0.0F, saturationLevel);
        this.exhaustionLevel = Math.max(0.0F, exhaustionLevel);
        this.m_77762_();
    }
}
