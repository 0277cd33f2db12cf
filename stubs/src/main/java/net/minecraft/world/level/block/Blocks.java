// Stand-in for Minecraft 1.21.1's Blocks (stubs/: not the real game): the vanilla blocks this world uses.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of());
    public static final Block STONE = register("stone", Properties.of().strength(1.5F));
    public static final Block LIME_CONCRETE = register("lime_concrete", Properties.of().strength(1.8F));
    public static final Block RED_CONCRETE = register("red_concrete", Properties.of().strength(1.8F));
    /**
     * Only the destroy time is kept; vanilla's barrier also gets a huge explosion resistance and
     * no loot table.
     */
    public static final Block BARRIER = register("barrier", Properties.of().strength(-1.0F));

    private Blocks() {}

    private static Block register(String id, Properties properties) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), new Block(properties));
    }
}
