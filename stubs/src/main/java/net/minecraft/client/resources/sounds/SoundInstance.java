// Stand-in for Minecraft's SoundInstance, not the real one: a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    boolean isLooping();

    /** Whether the sound may start while its volume is still 0. */
    default boolean canStartSilent() { return false; }

    enum Attenuation {
        NONE,
        LINEAR;
    }
}
