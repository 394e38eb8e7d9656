// Stand-in for the host's class, not the real one.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Camera {
    public Vec3 getPosition() { return null; }
    public void setup(BlockGetter p0, Entity p1, boolean p2, boolean p3, float p4) {}
    protected void setPosition(Vec3 p0) {}
    protected void setRotation(float p0, float p1, float p2) {}
}
