// Stand-in for Minecraft 1.21.1's DimensionDataStorage (stubs/: not the real game): saved data by name, read from
// and written back to the level's part of the world save.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.HashMap;
import java.util.Map;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag saved;

    public DimensionDataStorage(CompoundTag saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // Registries are passed as null, unlike Minecraft, which passes a real lookup.
        return (T) cache.computeIfAbsent(name, n -> saved.contains(n) ? factory.deserializer().apply(saved.getCompound(n), null) : factory.constructor().get());
    }

    /** Writes what changed into the save and returns it. */
    public CompoundTag save() {
        cache.forEach((name, data) -> { if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), null)); });
        return saved;
    }
}
