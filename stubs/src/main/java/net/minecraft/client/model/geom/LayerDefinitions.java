// Stand-in for Minecraft's LayerDefinitions, not the real one: the vanilla layers the mod bakes, each
// with the part names the vanilla models look up.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.RabbitModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        // Minecraft's createRoots holds every vanilla layer, but this stub maps only these ten, so
        // EntityModelSet.bakeLayer throws for any other location.
        return Map.of(
                ModelLayers.CHICKEN, ChickenModel.createBodyLayer(),
                ModelLayers.COW, CowModel.createBodyLayer(),
                ModelLayers.IRON_GOLEM, IronGolemModel.createBodyLayer(),
                ModelLayers.PIG, PigModel.createBodyLayer(),
                ModelLayers.RABBIT, RabbitModel.createBodyLayer(),
                ModelLayers.SHEEP, SheepModel.createBodyLayer(),
                ModelLayers.SHEEP_FUR, SheepFurModel.createFurLayer(),
                ModelLayers.SKELETON, SkeletonModel.createBodyLayer(),
                ModelLayers.VILLAGER, VillagerModel.createBodyLayer(),
                ModelLayers.ZOMBIE, ZombieModel.createBodyLayer());
    }
}
