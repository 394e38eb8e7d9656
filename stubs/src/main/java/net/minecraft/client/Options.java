// Stand-in for Minecraft's Options, not the real one: the client settings the mod and frame read.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Double> screenEffectScale() { return screenEffectScale; }

    public OptionInstance<Integer> fov() { return fov; }
}
