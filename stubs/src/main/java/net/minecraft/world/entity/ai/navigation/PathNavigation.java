// Stand-in for Minecraft's PathNavigation, not the real one: walks a mob in a straight line toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        return true;
    }

    /** Follows the entity wherever it goes until reaching it. */
    public boolean moveTo(Entity entity, double speedModifier) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
        this.targetEntity = entity;
        return true;
    }

    public void stop() {
        target = null;
        targetEntity = null;
        mob.setSpeed(0.0F);
    }

    public boolean isDone() { return target == null; }

    /**
     * Faces the target and asks for walking speed (movement speed attribute times the modifier),
     * jumping when a block is in the way; done when within about half a block horizontally.
     */
    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (targetEntity.isRemoved() || targetEntity.level() != mob.level()) {
                stop();
                return;
            }
            target = targetEntity.position();
        }
        double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
        double reach = Math.max(0.5, mob.getBbWidth() / 2.0);
        if (dx * dx + dz * dz < reach * reach) {
            stop();
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.setYRot(yaw);
        mob.setYBodyRot(yaw);
        mob.setSpeed((float) (mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier));
        if (mob.horizontalCollision && mob.onGround()) {
            Vec3 motion = mob.getDeltaMovement();
            mob.setDeltaMovement(motion.x, 0.42, motion.z);
        }
    }
}
