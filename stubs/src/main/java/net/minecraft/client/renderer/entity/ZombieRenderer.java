// Stand-in for Minecraft's ZombieRenderer, not the real one.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends AbstractZombieRenderer<Zombie, ZombieModel<Zombie>> {
    public ZombieRenderer(EntityRendererProvider.Context context) {
        // Passes no armor models, unlike the game.
        super(context, new ZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE)));
    }
}
