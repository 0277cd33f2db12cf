// Stand-in for Minecraft 1.21.1's Registry (stubs/: not the real game): ids to values and back.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /**
     * Unknown ids give null here; Minecraft's block, item and entity type registries give their
     * default entry (air, air, pig).
     */
    public T get(ResourceLocation id) { return byId.get(id); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public ResourceLocation getKey(T value) { return ids.get(value); }
}
