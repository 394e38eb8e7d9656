// Stand-in for Minecraft's Enemy, not the real one: marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
