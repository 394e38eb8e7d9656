// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class LookControl {
    public void setLookAt(Entity p0, float p1, float p2) {}
}
