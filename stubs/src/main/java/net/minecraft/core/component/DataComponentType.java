// Stand-in for Minecraft's DataComponentType, not the real one: a typed key for a value kept on an item stack.
package net.minecraft.core.component;

import net.minecraft.resources.ResourceLocation;

public final class DataComponentType<T> {
    private final ResourceLocation id;

    public DataComponentType(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() { return id.toString(); }
}
