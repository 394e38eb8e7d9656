// Stand-in for Minecraft's enum, not the real one: which half (or both) of a block space a slab fills.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
