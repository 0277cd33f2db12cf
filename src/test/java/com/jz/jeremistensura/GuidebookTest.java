/*
 * Checks that using the guidebook item opens GuidebookScreen, which draws its contents list at x 8
 * and its page body at x 150. Each test gets the screen from open, which starts a server so the
 * mods are loaded and then uses the item from a client player's main hand. column renders one
 * frame and reads back the strings drawn at one x. Clicks and scrolls are aimed with the constants
 * below, so those constants have to follow the screen's layout.
 */
package com.jz.jeremistensura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.jz.jeremistensura.client.GuidebookContent;
import com.jz.jeremistensura.client.GuidebookScreen;
import com.jz.jeremistensura.registry.ModItems;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The guidebook item opens the manual screen on the client. */
class GuidebookTest {
    /**
     * The tests take contents rows to begin at y 24, each 10 high, so row n covers y 24+10n to
     * 33+10n; x 20 is over the contents pane and x 300 is over the body pane.
     */
    private static final int CONTENTS_X = 20, BODY_X = 300, ROW = 10, TOP = 24;

    @Test
    void usingTheGuidebookShowsTheContentsAndAClickedPage(@TempDir Path world) {
        Screen screen = open(world);
        List<String> left = column(screen, 8), right = column(screen, 150);
        assertEquals(List.of("Guidebook", "I Unique Mechanics", "I.1 RNG Scenarios", "I.1.1 Scenario Types"), left.subList(0, 4));
        assertEquals("I Unique Mechanics", right.get(0));
        assertTrue(GuidebookContent.PAGES.get(0).body().startsWith(right.get(1)));
        // y = 24 + 2·10 + 5 = 49, halfway down the third row, so page index 2 is selected. Button
        // 0 is the left button.
        screen.mouseClicked(CONTENTS_X, TOP + 2 * ROW + 5, 0);
        right = column(screen, 150);
        assertEquals("I.1.1 Scenario Types", right.get(0));
        assertTrue(GuidebookContent.PAGES.get(2).body().startsWith(right.get(1)));
    }

    @Test
    void scrollingReachesTheLastPageAndTheLaterLinesOfALongBody(@TempDir Path world) {
        Screen screen = open(world);
        screen.mouseClicked(CONTENTS_X, TOP + 5 * ROW + 5, 0);
        List<String> top = column(screen, 150);
        // A delta of -1 scrolls down one notch. 100 notches is more than the body needs, so the
        // pane has to stop at the body's end, with its last line drawn last.
        for (int notch = 0; notch < 100; notch++) screen.mouseScrolled(BODY_X, 100, 0, -1);
        List<String> bottom = column(screen, 150);
        assertNotEquals(top.get(1), bottom.get(1));
        assertTrue(GuidebookContent.PAGES.get(5).body().endsWith(bottom.get(bottom.size() - 1)));

        // With the pointer over the contents pane, the list scrolls instead of the body;
        // PAGES.size() notches are enough to bring the last entry into view.
        for (int notch = 0; notch < GuidebookContent.PAGES.size(); notch++) screen.mouseScrolled(CONTENTS_X, 100, 0, -1);
        List<String> left = column(screen, 8);
        GuidebookContent.Page last = GuidebookContent.PAGES.get(GuidebookContent.PAGES.size() - 1);
        assertEquals(last.code() + " " + last.title(), left.get(left.size() - 1));
    }

    /**
     * The item's use has to set Minecraft's open screen; if it does not, assertInstanceOf fails.
     */
    private static Screen open(Path world) {
        Host.server(world);
        LocalPlayer player = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GUIDEBOOK.get()));
        player.getItemInHand(InteractionHand.MAIN_HAND).use(player.level(), player, InteractionHand.MAIN_HAND);
        return assertInstanceOf(GuidebookScreen.class, Minecraft.getInstance().screen);
    }

    /** The strings the screen draws at one x, top to bottom. */
    private static List<String> column(Screen screen, int x) {
        // A new GuiGraphics on each call, so drawn() holds only this frame.
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        return graphics.drawn().stream().filter(d -> d.x() == x).map(GuiGraphics.Drawn::text).toList();
    }
}
