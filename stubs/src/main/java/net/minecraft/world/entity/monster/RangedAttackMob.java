// Stand-in for Minecraft's RangedAttackMob, not the real one: marks mobs that attack from range.
package net.minecraft.world.entity.monster;

public interface RangedAttackMob {
}
