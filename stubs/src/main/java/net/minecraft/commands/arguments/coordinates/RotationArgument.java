// Stand-in for Minecraft's class, not the real one: a yaw and a pitch, each absolute or relative to the entity (~).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class RotationArgument extends Vec3Argument {
    private RotationArgument() {
        super(2);
    }

    public static RotationArgument rotation() {
        return new RotationArgument();
    }

    /** {yaw, pitch} for the entity. */
    public static float[] getRotation(CommandContext<CommandSourceStack> context, String name, Entity entity) {
        double[] rotation = context.getArgument(name, Coordinates.class).resolve(entity.getYRot(), entity.getXRot());
        return new float[] {(float) rotation[0], (float) rotation[1]};
    }
}
