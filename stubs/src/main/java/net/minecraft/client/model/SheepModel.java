// Stand-in for the host's class, not the real one.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Sheep;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class SheepModel<T extends Sheep> extends QuadrupedModel<T> {
    public SheepModel(ModelPart p0) {}
    public void prepareMobModel(T p0, float p1, float p2, float p3) {}
    public void setupAnim(T p0, float p1, float p2, float p3, float p4, float p5) {}
}
