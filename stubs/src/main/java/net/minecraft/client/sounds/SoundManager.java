// Stand-in for Minecraft's SoundManager, not the real one: keeps the playing instances and ticks them;
// the runtime prints what is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** A silent sound only starts if it may, and a stopped tickable one not at all. */
    public void play(SoundInstance sound) {
        if (sound.getVolume() <= 0 && !sound.canStartSilent()) return;
        if (sound instanceof TickableSoundInstance tickable && tickable.isStopped()) return;
        if (!playing.contains(sound)) playing.add(sound);
    }

    public void stop(SoundInstance sound) { playing.remove(sound); }

    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    /** One client tick: tickable sounds update and stopped ones end; a one-shot sound was heard once. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) playing.remove(sound);
            } else if (!sound.isLooping()) {
                playing.remove(sound);
            }
        }
    }

    public List<SoundInstance> getPlaying() { return Collections.unmodifiableList(playing); }
}
