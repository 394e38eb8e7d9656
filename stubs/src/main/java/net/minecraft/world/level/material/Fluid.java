// Stand-in for Minecraft's class, not the real one: a kind of fluid (none, water or lava), each with its one source state.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final FluidState defaultState = new FluidState(this);

    Fluid(String name) {
        this.name = name;
    }

    public FluidState defaultFluidState() { return defaultState; }

    @Override
    public String toString() { return name; }
}
