// Stand-in for Minecraft's class, not the real one: fluid tags with their members written out.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Members are fixed here, while Minecraft loads fluid tags from data packs.
 */
public final class FluidTags {
    public static final TagKey<Fluid> WATER = create("water");
    public static final TagKey<Fluid> LAVA = create("lava");

    private static final Map<TagKey<Fluid>, Set<Fluid>> MEMBERS = Map.of(
            WATER, Set.of(Fluids.WATER),
            LAVA, Set.of(Fluids.LAVA));

    private FluidTags() {
    }

    public static boolean contains(TagKey<Fluid> tag, Fluid fluid) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(fluid);
    }

    private static TagKey<Fluid> create(String name) {
        return TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(name));
    }
}
