// 游戏的替身（Minecraft 1.20.1）：玩家的饥饿值
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel = 0.0F;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float m_38722_() {
        return saturationLevel;
    }

    public void m_38717_(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public float m_150380_() {
        return exhaustionLevel;
    }

    public void m_150378_(float exhaustionLevel) {
        this.exhaustionLevel = exhaustionLevel;
    }
}
