// Stand-in for Minecraft's BlockColor, not the real one: the tint of a block's coloured faces.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockColor {
    /** level and pos may be null when there is no world context; the result is 0xRRGGBB. */
    int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex);
}
