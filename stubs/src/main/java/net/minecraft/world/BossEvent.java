// Stand-in for the host's class, not the real one.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class BossEvent {
    public UUID getId() { return null; }
    public Component getName() { return null; }
    public float getProgress() { return 0.0F; }
    public void setProgress(float p0) {}
    public enum BossBarColor {
        RED;
    }
    public enum BossBarOverlay {
        PROGRESS;
    }
}
