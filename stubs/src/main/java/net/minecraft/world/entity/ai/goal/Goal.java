// Stand-in for Minecraft's Goal, not the real one: one behaviour a mob's goal selector can start, tick and stop.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** Whether the goal should start now. */
    public abstract boolean canUse();

    public boolean canContinueToUse() { return canUse(); }

    /** Whether a goal of higher priority needing the same controls may stop this one. */
    public boolean isInterruptable() { return true; }

    /** True for goals that must tick every tick rather than every other one. */
    public boolean requiresUpdateEveryTick() { return false; }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    /** The controls (moving, looking, ...) the goal takes while it runs. */
    public void setFlags(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() { return flags; }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
