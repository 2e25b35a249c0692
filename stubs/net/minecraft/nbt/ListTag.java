// 游戏的替身（Minecraft 1.20.1）：NBT 列表
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    public CompoundTag m_128728_(int index) {
        // An out-of-range index throws here, while the game's ListTag gives an empty CompoundTag.
        return get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
