// Stand-in for Minecraft's Util, not the real one.
package net.minecraft;

public class Util {
    /** Milliseconds from a monotonic clock. */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
