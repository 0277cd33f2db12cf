// Stand-in for Minecraft 1.21.1's Component (stubs/: not the real game).
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
