package com.jz.jeremistensura.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The manual: a table of contents of every page of {@link GuidebookContent#PAGES} on the left, the chosen page's
 * title and word-wrapped body on the right. Each side scrolls on its own under the mouse wheel.
 */
public class GuidebookScreen extends Screen {
    private static final int MARGIN = 8;
    private static final int TOP = 24;
    private static final int ROWS_PER_NOTCH = 3;
    private int selected;
    private int contentsScroll;
    private int bodyScroll;

    public GuidebookScreen() {
        super(Component.literal("Guidebook"));
    }

    public static void open() {
        Minecraft.getInstance().setScreen(new GuidebookScreen());
    }

    /**
     * The contents column takes the left third of the screen; a width of 320 gives a divider at
     * 106.
     */
    private int divider() {
        return width / 3;
    }

    /**
     * One pixel of spacing per row; a 9-pixel font gives 10-pixel rows.
     */
    private int rowHeight() {
        return font.lineHeight + 1;
    }

    /**
     * Rows that fit between TOP and the bottom margin; a height of 240 gives (240 - 24 - 8) / 10 =
     * 20.
     */
    private int visibleRows() {
        return (height - TOP - MARGIN) / rowHeight();
    }

    private List<FormattedCharSequence> bodyLines() {
        // Wrapped to the right column less a margin on each side, so scroll limits follow the
        // current width.
        return font.split(Component.literal(GuidebookContent.PAGES.get(selected).body()), width - divider() - 2 * MARGIN);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        List<GuidebookContent.Page> pages = GuidebookContent.PAGES;
        graphics.drawString(font, title.getString(), MARGIN, MARGIN, 0xFFFFFF);
        // Stops at whichever runs out first: the rows that fit or the pages.
        for (int row = 0; row < visibleRows() && contentsScroll + row < pages.size(); row++) {
            GuidebookContent.Page entry = pages.get(contentsScroll + row);
            // Entries are cut to the column width so they never run into the body.
            graphics.drawString(font, font.plainSubstrByWidth(entry.code() + " " + entry.title(), divider() - 2 * MARGIN),
                    MARGIN, TOP + row * rowHeight(), contentsScroll + row == selected ? 0xFFFF55 : 0xAAAAAA);
        }
        GuidebookContent.Page page = pages.get(selected);
        graphics.drawString(font, page.code() + " " + page.title(), divider() + MARGIN, MARGIN, 0xFFFF55);
        List<FormattedCharSequence> lines = bodyLines();
        for (int row = 0; row < visibleRows() && bodyScroll + row < lines.size(); row++) {
            graphics.drawString(font, lines.get(bodyScroll + row), divider() + MARGIN, TOP + row * rowHeight(), 0xFFFFFF);
        }
    }

    /** A click on a contents entry shows that page from its top. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // floor, not an int cast, so a click just above TOP gives row -1 instead of row 0.
        int row = (int) Math.floor((mouseY - TOP) / rowHeight());
        if (mouseX < divider() && row >= 0 && row < visibleRows() && contentsScroll + row < GuidebookContent.PAGES.size()) {
            selected = contentsScroll + row;
            bodyScroll = 0;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each notch moves 3 rows, whatever its size. Wheel up (positive scrollY) scrolls back
        // toward the top.
        int rows = (int) -Math.signum(scrollY) * ROWS_PER_NOTCH;
        if (mouseX < divider()) contentsScroll = clamp(contentsScroll + rows, GuidebookContent.PAGES.size());
        else bodyScroll = clamp(bodyScroll + rows, bodyLines().size());
        return true;
    }

    /**
     * Keeps scroll within 0 to lines - visibleRows; 25 lines with 20 visible allows 0..5. When
     * everything fits, the bound is negative and 0 wins.
     */
    private int clamp(int scroll, int lines) {
        return Math.max(0, Math.min(scroll, lines - visibleRows()));
    }
}
