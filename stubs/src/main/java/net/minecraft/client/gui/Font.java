// Stand-in for Minecraft 1.21.1's Font (stubs/: not the real game): every character is 6 pixels wide; lines break
// at newlines and wrap between words.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

public class Font {
    private static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * CHAR_WIDTH; }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH)));
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            // This stub keeps a word wider than maxWidth whole on its own line, whereas the game's
            // splitter breaks it mid-word.
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                    lines.add(new Line(line.toString()));
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    private record Line(String text) implements FormattedCharSequence {
        @Override public String toString() { return text; }
    }
}
