// Stand-in for Minecraft 1.21.1's GuiGraphics (stubs/: not the real game): keeps each string drawn, with its
// position, so a frame can be read back.
package net.minecraft.client.gui;

import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Drawn(String text, int x, int y, int color) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text.toString(), x, y, color);
    }

    public List<Drawn> drawn() { return drawn; }
}
