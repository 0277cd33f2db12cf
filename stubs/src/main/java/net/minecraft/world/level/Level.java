// Stand-in for Minecraft 1.21.1's Level (stubs/: not the real game): flat stone ground below y 64, a map of
// the blocks set over it, the loaded chunks, the entities, game and day time, and explosions.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private static final int GROUND_TOP = 63, MIN_Y = -64;

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    protected long gameTime, dayTime;
    private int topY = GROUND_TOP;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public MinecraftServer getServer() { return null; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.getY() <= GROUND_TOP && pos.getY() >= MIN_Y ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /** False when the block there is already in that state. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates or client syncing follow, unlike
        // Minecraft.
        if (getBlockState(pos) == state) return false;
        blocks.put(pos.immutable(), state);
        if (!state.isAir()) topY = Math.max(topY, pos.getY());
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored, so nothing drops.
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return loadedChunks.contains(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
    }

    /** Loads the chunk. */
    public void getChunk(int x, int z) {
        loadedChunks.add(ChunkPos.asLong(x, z));
    }

    /** The position just above the highest non-air block of the column. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored: every non-air block counts, leaves included.
        int y = topY;
        while (y >= MIN_Y && getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) y--;
        return new BlockPos(pos.getX(), y + 1, pos.getZ());
    }

    public boolean addFreshEntity(Entity entity) {
        // An entity whose UUID is already present replaces the old one, whereas Minecraft refuses
        // the new one.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getUUID());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (!e.isRemoved() && type.isInstance(e) && area.contains(e.position()) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    /** Collects the non-air blocks within the radius, lets listeners change that list, then removes what is left in it. */
    public void explode(Entity source, double x, double y, double z, float radius) {
        // Blast resistance is ignored and no entity is hurt; Minecraft traces rays, stops at
        // resistant blocks, damages entities and posts ExplosionEvent.Start first.
        List<BlockPos> affected = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && !getBlockState(pos).isAir()) affected.add(pos);
                }
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, affected));
        for (BlockPos pos : affected) destroyBlock(pos, false);
    }
}
