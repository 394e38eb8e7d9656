// Stand-in for Minecraft's GrassColor, not the real one: without the colour map, the temperate grass tint (RGB).
package net.minecraft.world.level;

public class GrassColor {
    public static int getDefaultColor() { return 0x91BD59; }
}
