// Stand-in for Minecraft's ParticleOptions, not the real one: what to spawn; toString names it for the console.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
