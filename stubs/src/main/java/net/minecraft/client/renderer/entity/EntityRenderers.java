// Stand-in for Minecraft's EntityRenderers, not the real one: the renderer provider of each entity type, the one
// registered through EntityRenderersEvent, else for a mob a plain stand-in for its vanilla renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.fml.ModLoader;

public class EntityRenderers {
    /** Null for a type nothing draws (misc entities without a registered renderer). */
    public static EntityRendererProvider<?> provider(EntityType<?> type) {
        EntityRendererProvider<?> registered = ModLoader.entityRenderers().get(type);
        if (registered != null || type.getCategory() == MobCategory.MISC) return registered;
        // Every other mob is drawn as a plain quadruped (the cow's shape) with its own texture.
        ResourceLocation texture = ResourceLocation.withDefaultNamespace("textures/entity/" + EntityType.getKey(type).getPath() + ".png");
        EntityRendererProvider<Mob> plain = context -> new MobRenderer<>(context, new CowModel<>(context.bakeLayer(ModelLayers.COW)), 0.5F) {
            @Override
            public ResourceLocation getTextureLocation(Mob mob) { return texture; }
        };
        return plain;
    }
}
