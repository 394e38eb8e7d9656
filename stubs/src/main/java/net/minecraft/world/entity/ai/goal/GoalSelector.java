// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class GoalSelector {
    public void addGoal(int p0, Goal p1) {}
    public Set<WrappedGoal> getAvailableGoals() { return null; }
    public void removeGoal(Goal p0) {}
}
