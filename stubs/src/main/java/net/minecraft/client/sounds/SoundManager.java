// Stand-in for the host's class, not the real one.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class SoundManager {
    public boolean isActive(SoundInstance p0) { return false; }
    public void play(SoundInstance p0) {}
    public void stop(SoundInstance p0) {}
}
