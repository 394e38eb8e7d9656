// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class Goal {
    public Goal() {}
    public void setFlags(EnumSet<Goal.Flag> p0) {}
    public boolean canContinueToUse() { return false; }
    public boolean canUse() { return false; }
    public boolean requiresUpdateEveryTick() { return false; }
    public void start() {}
    public void stop() {}
    public void tick() {}
    public enum Flag {
        LOOK, MOVE;
    }
}
