// Stand-in for Minecraft 1.21.1's CommandSourceStack (stubs/: not the real game): a player source with its permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * allowLogging is ignored here; in Minecraft, a true value also relays the message to
     * operators and the server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (player != null) player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (player != null) player.sendSystemMessage(Component.literal("").append(message).withStyle(ChatFormatting.RED));
    }
}
