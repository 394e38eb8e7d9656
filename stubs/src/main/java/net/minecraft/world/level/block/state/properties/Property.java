// Stand-in for Minecraft's class, not the real one: a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return valueClass; }

    public abstract List<T> getPossibleValues();

    /** The value as written in a block state string, e.g. {@code lit=true}. */
    public String getName(T value) { return value.toString(); }

    @Override
    public String toString() { return name; }
}
