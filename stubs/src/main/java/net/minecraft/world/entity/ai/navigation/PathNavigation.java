// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class PathNavigation {
    public boolean moveTo(double p0, double p1, double p2, double p3) { return false; }
    public boolean moveTo(Entity p0, double p1) { return false; }
    public void stop() {}
}
