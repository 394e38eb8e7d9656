// Stand-in for Minecraft's GoalSelector, not the real one: starts, ticks and stops a mob's goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** Removes (stopping first) every entry holding this goal. */
    public void removeGoal(Goal goal) {
        removeAllGoals(candidate -> candidate == goal);
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal wrapped : List.copyOf(availableGoals)) {
            if (filter.test(wrapped.getGoal())) {
                wrapped.stop();
                availableGoals.remove(wrapped);
            }
        }
        lockedFlags.values().removeIf(holder -> !holder.isRunning());
    }

    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

    /**
     * Stops running goals that cannot continue, starts usable goals whose flags are free (or held by
     * a goal of lower priority, which is stopped), then ticks every running goal.
     */
    public void tick() {
        for (WrappedGoal goal : List.copyOf(availableGoals)) {
            if (goal.isRunning() && !goal.canContinueToUse()) goal.stop();
        }
        lockedFlags.values().removeIf(holder -> !holder.isRunning());
        for (WrappedGoal goal : List.copyOf(availableGoals)) {
            if (goal.isRunning() || !flagsAvailable(goal) || !goal.canUse()) continue;
            for (Goal.Flag flag : goal.getFlags()) {
                WrappedGoal previous = lockedFlags.put(flag, goal);
                if (previous != null) previous.stop();
            }
            goal.start();
        }
        tickRunningGoals(true);
    }

    private boolean flagsAvailable(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !holder.canBeReplacedBy(goal)) return false;
        }
        return true;
    }

    /** Ticks running goals: all of them, or only those that require an update every tick. */
    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : List.copyOf(availableGoals)) {
            if (goal.isRunning() && (tickAll || goal.requiresUpdateEveryTick())) goal.tick();
        }
    }
}
