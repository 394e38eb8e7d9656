// Stand-in for Minecraft's MeleeAttackGoal, not the real one: chases the mob's target and hits it when in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextPath;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean validTarget(LivingEntity target) {
        return target != null && target.isAlive() && target.level() == mob.level()
                && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    @Override
    public boolean canUse() { return validTarget(mob.getTarget()); }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void start() {
        mob.getNavigation().moveTo(mob.getTarget(), speedModifier);
        mob.setAggressive(true);
        ticksUntilNextPath = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.setAggressive(false);
        mob.getNavigation().stop();
    }

    /** Re-aims every 10 ticks and hits at most once per 20 ticks. */
    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (!validTarget(target)) return;
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (--ticksUntilNextPath <= 0) {
            // Minecraft's goal waits a randomized delay before repathing, longer when the target
            // is far; this stub always waits a fixed 10 ticks.
            ticksUntilNextPath = 10;
            mob.getNavigation().moveTo(target, speedModifier);
        }
        if (--ticksUntilNextAttack <= 0 && mob.isWithinMeleeAttackRange(target) && mob.hasLineOfSight(target)) {
            ticksUntilNextAttack = 20;
            // Unlike Minecraft's goal, this stub does not swing the mob's main hand before
            // striking.
            mob.doHurtTarget(target);
        }
    }
}
