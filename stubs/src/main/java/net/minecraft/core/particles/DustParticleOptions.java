// Stand-in for Minecraft's DustParticleOptions, not the real one: coloured dust of a given size.
package net.minecraft.core.particles;

import java.util.Locale;
import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public Vector3f getColor() { return color; }

    @Override
    public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", getType(), color.x, color.y, color.z, scale);
    }
}
