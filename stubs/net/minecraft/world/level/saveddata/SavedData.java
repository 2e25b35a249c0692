// 游戏的替身（Minecraft 1.20.1）：随世界保存的数据
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    // 标记为需要保存
    public void m_77762_() {
        dirty = true;
    }

    // 有改动才写入文件（替身自己的格式：序列化的 CompoundTag）
    public void save(File file) {
        if (!dirty) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(m_7176_(new CompoundTag()));
        } catch (IOException e) {
            // A failed write throws and leaves dirty set; the game's SavedData logs the error and
            // clears dirty anyway.
            throw new UncheckedIOException(e);
        }
        dirty = false;
    }
}
