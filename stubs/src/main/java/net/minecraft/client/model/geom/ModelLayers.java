// Stand-in for the host's class, not the real one.
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ModelLayers {
    public static final ModelLayerLocation CHICKEN = null;
    public static final ModelLayerLocation COW = null;
    public static final ModelLayerLocation IRON_GOLEM = null;
    public static final ModelLayerLocation PIG = null;
    public static final ModelLayerLocation RABBIT = null;
    public static final ModelLayerLocation SHEEP = null;
    public static final ModelLayerLocation SHEEP_FUR = null;
    public static final ModelLayerLocation SKELETON = null;
    public static final ModelLayerLocation VILLAGER = null;
    public static final ModelLayerLocation ZOMBIE = null;
}
