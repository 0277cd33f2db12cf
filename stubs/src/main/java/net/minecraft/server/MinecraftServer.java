// Stand-in for Minecraft 1.21.1's MinecraftServer (stubs/: not the real game): an Overworld and a Nether over one
// world save folder, the player list, the commands, and the server tick.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MinecraftServer {
    private final Path saveFile;
    private final CompoundTag save;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands;

    /** Starts over the world save in that folder, reading what an earlier server saved there. */
    public MinecraftServer(Path worldFolder) {
        saveFile = worldFolder.resolve("world.dat");
        try {
            Files.createDirectories(worldFolder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        save = Files.exists(saveFile) ? read(saveFile) : new CompoundTag();
        // Only the Overworld and the Nether exist in this stub; Minecraft also creates The End.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER))
            levels.put(key, new ServerLevel(this, key, save.getCompound(key.location().toString())));
        commands = new Commands();
    }

    private static CompoundTag read(Path file) {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unreadable world save " + file, e);
        }
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    public CompoundTag savedPlayer(UUID id) {
        return save.getCompound("Players").getCompound(id.toString());
    }

    /**
     * Only ServerTickEvent.Post is posted here; NeoForge also posts ServerTickEvent.Pre before the
     * levels tick.
     */
    public void tickServer() {
        levels.values().forEach(ServerLevel::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Writes every level and online player to the world save. */
    public void saveEverything() {
        levels.forEach((key, level) -> save.put(key.location().toString(), level.save()));
        CompoundTag players = save.getCompound("Players");
        for (ServerPlayer p : playerList.getPlayers()) {
            CompoundTag tag = p.saveWithoutId(new CompoundTag());
            tag.putString("Dimension", p.level().dimension().location().toString());
            players.put(p.getUUID().toString(), tag);
        }
        save.put("Players", players);
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(saveFile))) {
            out.writeObject(save);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
