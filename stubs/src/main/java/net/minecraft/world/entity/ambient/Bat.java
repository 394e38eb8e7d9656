// Stand-in for Minecraft's Bat, not the real one: hangs resting, or flutters about toward random nearby points.
package net.minecraft.world.entity.ambient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Bat extends Mob {
    private boolean resting;
    private Vec3 flightTarget;

    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public void setResting(boolean resting) { this.resting = resting; }

    /** Resting bats hang still; flying ones (bats have no gravity) steer toward a target that changes now and then. */
    @Override
    protected void customServerAiStep() {
        if (resting) {
            setDeltaMovement(Vec3.ZERO);
            return;
        }
        if (flightTarget == null || random.nextInt(30) == 0 || flightTarget.distanceToSqr(position()) < 4.0) {
            flightTarget = new Vec3(getX() + random.nextInt(7) - random.nextInt(7), getY() + random.nextInt(6) - 2.0,
                    getZ() + random.nextInt(7) - random.nextInt(7));
        }
        Vec3 motion = getDeltaMovement();
        double dx = flightTarget.x - getX(), dy = flightTarget.y - getY(), dz = flightTarget.z - getZ();
        setDeltaMovement(motion.add((Math.signum(dx) * 0.5 - motion.x) * 0.1, (Math.signum(dy) * 0.7 - motion.y) * 0.1,
                (Math.signum(dz) * 0.5 - motion.z) * 0.1));
        setYRot((float) Math.toDegrees(Math.atan2(-motion.x, motion.z)));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("BatFlags", resting);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        resting = tag.getBoolean("BatFlags");
    }
}
