// Stand-in for Minecraft's saved-data storage: one file per key under the level's data folder.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String key) { // computeIfAbsent
        return (T) cache.computeIfAbsent(key, k -> {
            // A null folder means nothing is ever read from or written to disk, which the game's
            // storage does not allow.
            Path file = folder == null ? null : folder.resolve(k + ".dat");
            return file != null && Files.exists(file) ? load.apply(standin.Nbt.read(file)) : create.get();
        });
    }

    public void save() {
        cache.forEach((key, data) -> {
            if (folder == null || !data.dirty) return;
            standin.Nbt.write(folder.resolve(key + ".dat"), data.m_7176_(new CompoundTag()));
            data.dirty = false;
        });
    }
}
