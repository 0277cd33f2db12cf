// Stand-in for Minecraft 1.21.1's BuiltInRegistries (stubs/: not the real game).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * The root registry has a null key in this stub, unlike Minecraft's, whose key is
     * minecraft:root.
     */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(null);
    public static final Registry<Block> BLOCK = add(new Registry<>(Registries.BLOCK));
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM));

    private BuiltInRegistries() {}

    private static <T> Registry<T> add(Registry<T> registry) {
        return REGISTRY.register(registry.key().location(), registry);
    }
}
