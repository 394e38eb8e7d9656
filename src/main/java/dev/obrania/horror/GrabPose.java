/*
 * Vector math for the golem grab pose: forward turns a yaw in degrees into a horizontal unit
 * vector, and yaw and pitch turn a displacement back into angles. face places a point ahead of,
 * beside and above the golem.
 */
package dev.obrania.horror;

import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.Vec3;

/** Geometry helpers for the golem grab pose. */
public final class GrabPose {
    public static final double DISTANCE = 1.45;
    public static final double LIFT = 0.55;

    public static Vec3 forward(float yaw) {
        double rad = Math.toRadians(yaw);
        // Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
        return new Vec3(-Math.sin(rad), 0, Math.cos(rad));
    }

    public static Vec3 face(IronGolem golem, float partial) {
        Vec3 forward = forward(golem.getYRot());
        // A horizontal vector at a quarter turn from forward; at yaw 0 it is (1, 0, 0).
        Vec3 right = new Vec3(forward.z, 0, -forward.x);
        return golem.getPosition(partial)
                .add(forward.scale(0.55))
                .add(right.scale(0.21))
                .add(0, 2.23, 0);
    }

    public static float yaw(Vec3 displacement) {
        // Inverse of forward: a displacement of (-1, 0, 0) gives atan2(1, 0), which is 90 degrees.
        return (float) Math.toDegrees(Math.atan2(-displacement.x, displacement.z));
    }

    public static float pitch(Vec3 displacement) {
        // Upward displacement gives a negative pitch; (0, 1, 1) gives -45 degrees.
        return (float) -Math.toDegrees(Math.atan2(displacement.y,
                Math.sqrt(displacement.x * displacement.x + displacement.z * displacement.z)));
    }
}
