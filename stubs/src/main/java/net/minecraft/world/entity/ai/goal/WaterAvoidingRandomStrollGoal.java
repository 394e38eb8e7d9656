// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal, not the real one: now and then walks to a random dry spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    /** About one start in 60 checks, toward a surface spot up to 10 blocks away that is not water. */
    @Override
    public boolean canUse() {
        if (mob.getRandom().nextInt(60) != 0) return false;
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = mob.getBlockX() + mob.getRandom().nextInt(21) - 10;
            int z = mob.getBlockZ() + mob.getRandom().nextInt(21) - 10;
            int y = mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (Math.abs(y - mob.getY()) > 7 || mob.level().getFluidState(new BlockPos(x, y - 1, z)).is(FluidTags.WATER)) continue;
            wantedX = x + 0.5;
            wantedY = y;
            wantedZ = z + 0.5;
            return true;
        }
        return false;
    }

    @Override
    public void start() { mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier); }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void stop() { mob.getNavigation().stop(); }
}
