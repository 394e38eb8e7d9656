// Stand-in for Minecraft's class, not the real one.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
