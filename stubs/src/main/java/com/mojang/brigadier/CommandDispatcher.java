// Stand-in for Brigadier's CommandDispatcher (stubs/: not the real library): literal nodes only.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering a literal twice adds a second root here, while Brigadier merges it into the
        // first.
        roots.add(command);
    }

    /** Follows one literal node per typed word; a node whose requirement the source fails is not found. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> nodes = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = nodes.stream().filter(n -> n.getLiteral().equals(word) && n.getRequirement().test(source)).findFirst()
                    .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command"));
            nodes = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source));
    }
}
