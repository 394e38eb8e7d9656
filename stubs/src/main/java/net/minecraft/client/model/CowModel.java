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

public class CowModel<T extends Entity> extends QuadrupedModel<T> {
    public CowModel(ModelPart p0) {}
    public ModelPart getHead() { return null; }
}
