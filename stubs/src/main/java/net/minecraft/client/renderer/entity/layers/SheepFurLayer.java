// Stand-in for the host's class, not the real one.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.animal.Sheep;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class SheepFurLayer extends RenderLayer<Sheep, SheepModel<Sheep>> {
    public SheepFurLayer(RenderLayerParent<Sheep,SheepModel<Sheep>> p0, EntityModelSet p1) {
        super(p0);
    }
    public void render(PoseStack p0, MultiBufferSource p1, int p2, Sheep p3, float p4, float p5, float p6, float p7, float p8, float p9) {}
}
