// Stand-in for Minecraft's GuiGraphics, not the real one: records every text and fill in FrameRecorder.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.FrameRecorder;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;

    /** The scaled GUI size, e.g. 427 x 240 for an 854 x 480 window at GUI scale 2. */
    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() { return guiWidth; }

    public int guiHeight() { return guiHeight; }

    /** Returns the x just past the text, one more with a shadow. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        FrameRecorder.text(text, x, y, color, dropShadow);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    /** Colours run from the top edge to the bottom edge. */
    public void fillGradient(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {
        FrameRecorder.fill(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), colorFrom, colorTo);
    }
}
