// 游戏的替身（Minecraft 1.20.1）：世界文件夹 data/ 下的数据
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File folder;

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    // 先取缓存，再从 data/<name>.dat 读取，都没有则新建
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(folder, key + ".dat");
            if (!file.exists()) return factory.get();
            // Files hold a Java-serialized CompoundTag, not the game's compressed NBT.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // The game logs an unreadable file and builds new data instead of throwing.
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    public void save() {
        folder.mkdirs();
        cache.forEach((name, data) -> data.save(new File(folder, name + ".dat")));
    }
}
