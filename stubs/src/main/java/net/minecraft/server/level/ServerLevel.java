// Stand-in for Minecraft 1.21.1's ServerLevel (stubs/: not the real game): ticks time and entities, and saves and
// loads its blocks, entities and saved data.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.util.List;
import java.util.UUID;

public class ServerLevel extends Level {
    private static final int VIEW_DISTANCE = 10;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag saved) {
        super(dimension, false);
        this.server = server;
        gameTime = saved.getLong("GameTime");
        dayTime = saved.getLong("DayTime");
        ListTag blockList = saved.getList("Blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.getCompound(i);
            setBlock(new BlockPos(b.getInt("X"), b.getInt("Y"), b.getInt("Z")), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b.getString("Id"))).defaultBlockState(), 2);
        }
        ListTag entityList = saved.getList("Entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entityList.size(); i++) {
            CompoundTag e = entityList.getCompound(i);
            BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(e.getString("id"))).map(type -> type.create(this)).ifPresent(entity -> {
                entity.load(e);
                addFreshEntity(entity);
            });
        }
        dataStorage = new DimensionDataStorage(saved.getCompound("Data"));
    }

    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public void setDayTime(long time) { dayTime = time; }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList();
    }

    public Entity getEntity(UUID id) {
        Entity e = entities.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    /** Loads the chunks within view distance of a player's position. */
    public void loadChunksAround(BlockPos pos) {
        for (int dx = -VIEW_DISTANCE; dx <= VIEW_DISTANCE; dx++)
            for (int dz = -VIEW_DISTANCE; dz <= VIEW_DISTANCE; dz++) getChunk((pos.getX() >> 4) + dx, (pos.getZ() >> 4) + dz);
    }

    /** Advances game and day time and ticks every entity; removed entities and dead mobs leave the level. */
    public void tick() {
        gameTime++;
        // Day time always advances here; in Minecraft it advances only while the doDaylightCycle
        // game rule is on.
        dayTime++;
        for (Entity e : List.copyOf(entities.values())) if (!e.isRemoved()) e.tick();
        // Dead mobs leave at once in this stub, while Minecraft keeps them through the death
        // animation until they remove themselves.
        entities.values().removeIf(e -> e.isRemoved() || e instanceof Mob mob && mob.isDeadOrDying());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("GameTime", gameTime);
        tag.putLong("DayTime", dayTime);
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag b = new CompoundTag();
            b.putInt("X", pos.getX());
            b.putInt("Y", pos.getY());
            b.putInt("Z", pos.getZ());
            b.putString("Id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            blockList.add(b);
        });
        tag.put("Blocks", blockList);
        ListTag entityList = new ListTag();
        for (Entity e : entities.values()) {
            if (e instanceof Player) continue;
            CompoundTag t = e.saveWithoutId(new CompoundTag());
            t.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString());
            entityList.add(t);
        }
        tag.put("Entities", entityList);
        tag.put("Data", dataStorage.save());
        return tag;
    }
}
