// Stand-in for Minecraft's ModelLayers, not the real one: the vanilla layers the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's ModelLayers declares a location for every vanilla layer, but this stub has only the
 * ten that LayerDefinitions maps.
 */
public class ModelLayers {
    public static final ModelLayerLocation CHICKEN = main("chicken");
    public static final ModelLayerLocation COW = main("cow");
    public static final ModelLayerLocation IRON_GOLEM = main("iron_golem");
    public static final ModelLayerLocation PIG = main("pig");
    public static final ModelLayerLocation RABBIT = main("rabbit");
    public static final ModelLayerLocation SHEEP = main("sheep");
    public static final ModelLayerLocation SHEEP_FUR = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("sheep"), "fur");
    public static final ModelLayerLocation SKELETON = main("skeleton");
    public static final ModelLayerLocation VILLAGER = main("villager");
    public static final ModelLayerLocation ZOMBIE = main("zombie");

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), "main");
    }
}
