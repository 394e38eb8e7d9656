// Stand-in for Minecraft's Difficulty, not the real one.
package net.minecraft.world;

import java.util.Locale;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public String getKey() { return name().toLowerCase(Locale.ROOT); }
}
