// Stand-in for Minecraft's ParticleTypes, not the real one: the vanilla particle kinds the mod uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType ASH = simple("ash");
    public static final SimpleParticleType SMOKE = simple("smoke");
    public static final SimpleParticleType SOUL = simple("soul");
    public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>(ResourceLocation.withDefaultNamespace("block")) {
    };
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(ResourceLocation.withDefaultNamespace("dust")) {
    };

    private static SimpleParticleType simple(String path) {
        // These types are put into no registry here, while Minecraft registers each particle type.
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(path));
    }
}
