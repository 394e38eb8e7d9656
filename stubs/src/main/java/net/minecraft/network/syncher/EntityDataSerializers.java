// Stand-in for Minecraft's EntityDataSerializers, not the real one.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;
import org.joml.Vector3f;

/**
 * These only copy values, while Minecraft's serializers also encode them for the network.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = value -> value;
    public static final EntityDataSerializer<Boolean> BOOLEAN = value -> value;
    public static final EntityDataSerializer<Integer> INT = value -> value;
    public static final EntityDataSerializer<Long> LONG = value -> value;
    public static final EntityDataSerializer<Vector3f> VECTOR3 = Vector3f::new;
}
