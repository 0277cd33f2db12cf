// Stand-in for Minecraft 1.21.1's Minecraft client (stubs/: not the real game): the open screen, sized to a
// 1280×720 window at GUI scale 3.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Unlike the game, this stub does not call removed() on the previous screen.
        if (screen != null) screen.init(this, 427, 240);
    }
}
