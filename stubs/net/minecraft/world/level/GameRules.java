// 游戏的替身（Minecraft 1.20.1）：游戏规则
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String f_46133_ = "keepInventory";

    private final Map<String, Boolean> values = new HashMap<>();

    public boolean m_46207_(String rule) {
        // Every unset rule reads false, though the game gives some rules a default of true.
        return values.getOrDefault(rule, false);
    }

    // 如 /gamerule 命令
    public void set(String rule, boolean value) {
        values.put(rule, value);
    }
}
