// Stand-in for Minecraft's interface, not the real one: a block reader that colour handlers are given.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
