// Stand-in for the host's class, not the real one.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ChickenModel<T extends Entity> extends AgeableListModel<T> {
    public ChickenModel(ModelPart p0) {}
    public void setupAnim(T p0, float p1, float p2, float p3, float p4, float p5) {}
}
