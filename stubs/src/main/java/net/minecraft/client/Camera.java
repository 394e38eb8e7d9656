// Stand-in for Minecraft's Camera, not the real one: a viewpoint at an entity's eyes with yaw, pitch and roll.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot, roll;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0, 0, 1);
    private Entity entity;

    /**
     * Puts the camera at the entity's eyes looking its way. A detached (third-person) camera backs
     * off 4 blocks, turned round first when reversed. The level is where vanilla would clip that
     * distance; this stand-in does not clip.
     */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean reverse, float partialTick) {
        this.entity = entity;
        setRotation(entity.getYRot(), entity.getXRot(), 0);
        setPosition(entity.getPosition(partialTick).add(0, entity.getEyeHeight(), 0));
        if (detached) {
            if (reverse) setRotation(yRot + 180, -xRot, 0);
            setPosition(position.add(forwards.x * -4.0, forwards.y * -4.0, forwards.z * -4.0));
        }
    }

    protected void setPosition(Vec3 position) { this.position = position; }

    protected void setRotation(float yaw, float pitch, float roll) {
        this.yRot = yaw;
        this.xRot = pitch;
        this.roll = roll;
        // Yaw 0 looks toward +z and positive pitch looks down, as in the game.
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch),
                -(float) Math.toRadians(roll));
        forwards.set(0, 0, -1).rotate(rotation);
    }

    /** Sets yaw and pitch from the camera-angle event, keeping the roll. */
    public void setAnglesInternal(float yaw, float pitch) { setRotation(yaw, pitch, roll); }

    public Vec3 getPosition() { return position; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public float getRoll() { return roll; }

    public Quaternionf rotation() { return rotation; }

    public Entity getEntity() { return entity; }
}
