// Stand-in for Minecraft's class, not the real one: the extra object that a block such as a bell or lectern keeps at its position.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
