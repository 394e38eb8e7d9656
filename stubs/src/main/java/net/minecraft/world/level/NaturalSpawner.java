// Stand-in for Minecraft's class, not the real one: the natural spawn rules the mod asks about.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /** A mob may stand in a block that has no collision, holds no fluid and does not hurt that type. */
    public static boolean isValidEmptySpawnBlock(BlockGetter level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) {
        return state.getCollisionBoxes().isEmpty() && fluid.isEmpty() && !type.isBlockDangerous(state);
    }
}
