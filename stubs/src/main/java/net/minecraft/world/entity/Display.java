// Stand-in for Minecraft's Display, not the real one: a still, non-colliding entity that only shows something.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<? extends Display> type, Level level) {
        super(type, level);
        noPhysics = true;
        setNoGravity(true);
    }

    /** A display of a block. */
    public static class BlockDisplay extends Display {
        public BlockDisplay(EntityType<? extends BlockDisplay> type, Level level) {
            super(type, level);
        }
    }
}
