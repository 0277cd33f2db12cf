// Stand-in for Minecraft 1.21.1's MutableComponent (stubs/: not the real game): text, its formats and appended parts.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MutableComponent implements Component {
    private final String text;
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        this.formats.addAll(List.of(formats));
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(s -> all.append(s.getString()));
        return all.toString();
    }

    /** The text behind its formats, such as "[GOLD] text". */
    @Override public String toString() {
        return formats.isEmpty() ? getString() : formats + " " + getString();
    }
}
