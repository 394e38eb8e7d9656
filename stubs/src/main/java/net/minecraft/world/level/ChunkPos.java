// Stand-in for Minecraft's ChunkPos, not the real one.
package net.minecraft.world.level;

public class ChunkPos {
    /** Packs the two ints into one long: x in the low half, z in the high half. */
    public static long asLong(int x, int z) {
        return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32;
    }
}
