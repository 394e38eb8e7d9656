// Stand-in for Minecraft's SoundSource, not the real one: the volume category of a sound.
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
    HOSTILE, PLAYERS, AMBIENT;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
