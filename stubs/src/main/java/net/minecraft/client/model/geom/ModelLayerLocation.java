// Stand-in for Minecraft's ModelLayerLocation, not the real one: names one baked layer, e.g. minecraft:sheep#fur.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() { return model + "#" + layer; }
}
