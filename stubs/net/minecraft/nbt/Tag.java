// 游戏的替身（Minecraft 1.20.1）：NBT 标签
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
