// Stand-in for Minecraft's class, not the real one: the kinds of column height and which block states each one counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** The height of a column is one above the highest state that the type's predicate counts. */
    public enum Types {
        WORLD_SURFACE(state -> !state.isAir()),
        MOTION_BLOCKING(Heightmap::blocksMotionOrFluid),
        MOTION_BLOCKING_NO_LEAVES(state -> blocksMotionOrFluid(state) && !state.is(BlockTags.LEAVES));

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() { return isOpaque; }
    }

    private static boolean blocksMotionOrFluid(BlockState state) {
        return state.blocksMotion() || !state.getFluidState().isEmpty();
    }
}
