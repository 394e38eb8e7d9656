// Stand-in for the host's class, not the real one.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class LayerDefinition {
    public ModelPart bakeRoot() { return null; }
    public static LayerDefinition create(MeshDefinition p0, int p1, int p2) { return null; }
}
