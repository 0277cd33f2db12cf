// Stand-in for Minecraft 1.21.1's ServerPlayer (stubs/: not the real game). It keeps what its client was sent,
// chat and action bar, so the host can read it.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final List<Component> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    private final MinecraftServer server;
    private final String name;

    /** An offline-mode player: the UUID follows from the name. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.server = server;
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public String getScoreboardName() { return name; }

    @Override public void setPos(double x, double y, double z) {
        super.setPos(x, y, z);
        serverLevel().loadChunksAround(blockPosition());
    }

    /**
     * The relative set is ignored here, so the coordinates are always absolute; Minecraft treats
     * the listed axes as offsets.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        if (level != level()) {
            level().removeEntity(this);
            setLevel(level);
            level.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
        return true;
    }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        sendSystemMessage(message, actionBar);
    }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getPlayerList().getPermissionLevel(getUUID()));
    }
}
