// Stand-in for Minecraft's WrappedGoal, not the real one: a goal in a selector, with its priority and running state.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** A lower number is a higher priority. */
    public boolean canBeReplacedBy(WrappedGoal other) {
        return isInterruptable() && other.priority < priority;
    }

    @Override
    public boolean canUse() { return goal.canUse(); }

    @Override
    public boolean canContinueToUse() { return goal.canContinueToUse(); }

    @Override
    public boolean isInterruptable() { return goal.isInterruptable(); }

    @Override
    public boolean requiresUpdateEveryTick() { return goal.requiresUpdateEveryTick(); }

    @Override
    public void start() {
        if (running) return;
        running = true;
        goal.start();
    }

    @Override
    public void stop() {
        if (!running) return;
        running = false;
        goal.stop();
    }

    @Override
    public void tick() { goal.tick(); }

    @Override
    public EnumSet<Flag> getFlags() { return goal.getFlags(); }

    public boolean isRunning() { return running; }

    public Goal getGoal() { return goal; }
}
