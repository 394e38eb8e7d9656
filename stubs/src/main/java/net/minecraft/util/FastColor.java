// Stand-in for Minecraft's FastColor, not the real one.
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        /** Multiplies the two colours channel by channel (each channel 0..255 read as 0..1). */
        public static int multiply(int first, int second) {
            int result = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int channel = (first >>> shift & 0xFF) * (second >>> shift & 0xFF) / 255;
                result |= channel << shift;
            }
            return result;
        }
    }
}
