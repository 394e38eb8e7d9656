// Stand-in for the host's class, not the real one.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class PartDefinition {
    public PartDefinition addOrReplaceChild(String p0, CubeListBuilder p1, PartPose p2) { return null; }
}
