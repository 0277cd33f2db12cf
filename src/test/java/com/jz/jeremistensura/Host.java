package com.jz.jeremistensura;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.jz.jeremistensura.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import tensura.Tensura;

/** The host's part, shared by the tests and the example session: the loader, a server, players typing, ticks. */
public final class Host {
    /**
     * Every test types this to start Green Zone, and RestartTest types it again to see a second
     * start refused.
     */
    public static final String START = "/jeremistensura admin scenario greenzone";

    private Host() {}

    /** Loads the base mod and this mod as the loader does (once per JVM), then starts a server over the folder. */
    public static MinecraftServer server(Path worldFolder) {
        // Loading with Dist.CLIENT makes the client-side registrations too, such as the entity
        // renderer ModLoadingTest reads.
        ModLoader.load(Dist.CLIENT, Tensura.class, JeremisTensura.class);
        // A server over a folder that already holds a save reads it back, which RestartTest relies
        // on.
        return new MinecraftServer(worldFolder);
    }

    public static ServerPlayer join(MinecraftServer server, String name, int permissionLevel) {
        ServerPlayer player = server.getPlayerList().placeNewPlayer(name);
        server.getPlayerList().op(player, permissionLevel);
        return player;
    }

    public static void type(ServerPlayer player, String command) {
        player.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /** Players join, the first as an operator, and the first types the Green Zone start command. */
    public static Arena startGreenZone(Path worldFolder, String... names) {
        MinecraftServer server = server(worldFolder);
        List<ServerPlayer> players = new ArrayList<>();
        // Only the first name gets permission level 2, and the rest join at 0.
        for (String name : names) players.add(join(server, name, players.isEmpty() ? 2 : 0));
        type(players.get(0), START);
        // The arena centre is the starter's block position, read after the command has run.
        return new Arena(server, server.overworld(), players, players.get(0).blockPosition());
    }

    public record Arena(MinecraftServer server, ServerLevel world, List<ServerPlayer> players, BlockPos center) {
        public Map<BlockPos, Boolean> zones() { return Host.zones(world, center); }
        public void tick(int ticks) { Host.tick(server, ticks); }
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** Each painted 5×5 zone floor within 52 blocks of the arena centre: its centre (one above the floor), true if green. */
    public static Map<BlockPos, Boolean> zones(ServerLevel level, BlockPos arenaCenter) {
        Map<BlockPos, Boolean> zones = new LinkedHashMap<>();
        // This checks 105 × 105 candidate centres. The LinkedHashMap keeps scan order, x first and
        // then z, so a test's first zone has the lowest x, then the lowest z.
        for (int x = -52; x <= 52; x++)
            for (int z = -52; z <= 52; z++) {
                BlockPos center = arenaCenter.offset(x, 0, z);
                boolean floor = true;
                // A zone counts only while all 25 floor blocks are lime or red concrete, and the
                // && floor guards stop at the first block that is not. The colour is read from the
                // middle block alone.
                for (int dx = -2; dx <= 2 && floor; dx++)
                    for (int dz = -2; dz <= 2 && floor; dz++) floor = isZoneFloor(level.getBlockState(center.offset(dx, -1, dz)));
                if (floor) zones.put(center, level.getBlockState(center.offset(0, -1, 0)).is(Blocks.LIME_CONCRETE));
            }
        return zones;
    }

    /** Puts an entity dx blocks east of the centre of that block, on its floor. */
    public static void moveTo(Entity entity, BlockPos pos, int dx) {
        // Players need the ServerPlayer overload with their level. Adding 0.5 centres the entity
        // on the block, and y is pos's own height, so it stands on the block beneath.
        if (entity instanceof ServerPlayer player) player.teleportTo(player.serverLevel(), pos.getX() + dx + 0.5, pos.getY(), pos.getZ() + 0.5, Set.of(), 0, 0);
        else entity.teleportTo(pos.getX() + dx + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    /** A base-mod Phantaspore, a hostile, placed dx blocks east of pos. */
    public static Mob hostile(ServerLevel level, BlockPos pos, int dx) {
        // The mob is looked up by id in the base mod's tensura namespace and cast to Mob.
        Mob mob = (Mob) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("tensura", "phantaspore")).create(level);
        moveTo(mob, pos, dx);
        level.addFreshEntity(mob);
        return mob;
    }

    /** The mobs in the arena that the scenario marked with that persistent-data flag. */
    public static List<Mob> scenarioMobs(ServerLevel level, BlockPos arenaCenter, String flag) {
        // Reaching 72 blocks out covers the arena up to the barrier ring.
        return level.getEntitiesOfClass(Mob.class, new AABB(arenaCenter).inflate(72, 32, 72), mob -> mob.getPersistentData().getBoolean(flag));
    }

    private static boolean isZoneFloor(BlockState state) {
        return state.is(Blocks.LIME_CONCRETE) || state.is(Blocks.RED_CONCRETE);
    }

    /** Dokkaebi barrier blocks on the arena's ring, 72 blocks out, at the centre's height. */
    public static int barrierBlocks(ServerLevel level, BlockPos arenaCenter) {
        int count = 0;
        // Each side runs from -72 to 72, which is 145 blocks. The four corners fall on two sides
        // each, so a whole ring counts 580 though it holds 576 blocks.
        for (int i = -72; i <= 72; i++)
            for (BlockPos p : new BlockPos[] {arenaCenter.offset(i, 0, -72), arenaCenter.offset(i, 0, 72), arenaCenter.offset(-72, 0, i), arenaCenter.offset(72, 0, i)})
                if (level.getBlockState(p).is(ModBlocks.DOKKAEBI_BARRIER.get())) count++;
        return count;
    }
}
