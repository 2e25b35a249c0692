// 游戏的替身（Minecraft 1.20.1）：NBT 复合标签
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Float value ? value : 0.0F;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    // 键下的列表，没有则为空列表
    public ListTag m_128437_(String key, int type) {
        // The type argument is ignored, whereas the game gives an empty list when the stored list
        // holds another element type.
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }
}
