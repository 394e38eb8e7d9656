// Stand-in for Minecraft's OverlayTexture, not the real one: packs the hurt/white-flash overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    /** u is the white flash (0-15), v is 3 for the red hurt tint and 10 for none. */
    public static int pack(int u, int v) { return u | v << 16; }

    public static int v(boolean hurt) { return hurt ? 3 : 10; }
}
