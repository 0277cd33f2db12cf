// Stand-in for NeoForge 21.1's DeferredHolder (stubs/: not the real loader): the registered value, once registered.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(registryKey, id);
    }

    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        // Each call looks the value up anew; an absent one throws IllegalStateException, where
        // NeoForge throws NullPointerException for an unbound holder.
        Object value = BuiltInRegistries.REGISTRY.get(registryKey.location()).get(id);
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return (T) value;
    }
}
