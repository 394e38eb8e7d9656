// Stand-in for Minecraft's class, not the real one: the fluid in a block space (only full source states here).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    public boolean is(TagKey<Fluid> tag) { return FluidTags.contains(tag, type); }

    @Override
    public String toString() { return type.toString(); }
}
