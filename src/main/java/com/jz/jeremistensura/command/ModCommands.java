package com.jz.jeremistensura.command;

import com.jz.jeremistensura.scenario.GreenZoneScenarioManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** The /jeremistensura command tree; its admin branch needs permission level 2. */
public final class ModCommands {
    private ModCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // requires on admin hides the whole branch below permission level 2; such players get an
        // unknown-command reply.
        dispatcher.register(Commands.literal("jeremistensura")
                .then(Commands.literal("admin").requires(source -> source.hasPermission(2))
                        .then(Commands.literal("scenario")
                                .then(Commands.literal("greenzone").executes(context -> startGreenZone(context.getSource()))))));
    }

    /**
     * getPlayerOrException throws for non-player sources such as the console, and Brigadier
     * reports that as a failure.
     */
    private static int startGreenZone(CommandSourceStack source) throws CommandSyntaxException {
        if (!GreenZoneScenarioManager.start(source.getPlayerOrException())) {
            source.sendFailure(Component.literal("Green Zone did not start: one is already running, or you are not in the Overworld."));
            return 0;
        }
        // true also tells online operators and the log. The return of 1 counts one success.
        source.sendSuccess(() -> Component.literal("Started Main Scenario #3 — Green Zone."), true);
        return 1;
    }
}
