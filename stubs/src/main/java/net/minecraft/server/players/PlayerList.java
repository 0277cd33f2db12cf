// Stand-in for Minecraft 1.21.1's PlayerList (stubs/: not the real game): who is online, and who is an operator.
package net.minecraft.server.players;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
    }

    /** A client logs in: the player comes back as the world save last had them, or at the world spawn. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        CompoundTag saved = server.savedPlayer(player.getUUID());
        // A saved dimension that no level has gives null here; Minecraft falls back to the
        // Overworld.
        ServerLevel level = saved.isEmpty() ? server.overworld() : server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(saved.getString("Dimension"))));
        // Newcomers stand on top of column 0, 0 in this stub, not at the level's shared spawn
        // point and spawn radius as in Minecraft.
        if (saved.isEmpty()) player.setPos(0.5, level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0)).getY(), 0.5);
        else player.load(saved);
        player.teleportTo(level, player.getX(), player.getY(), player.getZ(), Set.of(), player.getYRot(), player.getXRot());
        level.addFreshEntity(player);
        players.add(player);
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.level().removeEntity(player);
    }

    public void op(ServerPlayer player, int permissionLevel) { ops.put(player.getUUID(), permissionLevel); }
    public int getPermissionLevel(UUID id) { return ops.getOrDefault(id, 0); }
}
