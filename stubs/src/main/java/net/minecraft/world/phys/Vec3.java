// Stand-in for the host's class, not the real one.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Vec3 implements Position {
    public Vec3(double p0, double p1, double p2) {}
    public static final Vec3 ZERO = null;
    public final double x = 0.0;
    public final double y = 0.0;
    public final double z = 0.0;
    public Vec3 add(double p0, double p1, double p2) { return null; }
    public Vec3 add(Vec3 p0) { return null; }
    public static Vec3 atBottomCenterOf(Vec3i p0) { return null; }
    public static Vec3 atCenterOf(Vec3i p0) { return null; }
    public static Vec3 atLowerCornerOf(Vec3i p0) { return null; }
    public Vec3 cross(Vec3 p0) { return null; }
    public double distanceToSqr(Vec3 p0) { return 0.0; }
    public double dot(Vec3 p0) { return 0.0; }
    public double horizontalDistance() { return 0.0; }
    public double horizontalDistanceSqr() { return 0.0; }
    public double lengthSqr() { return 0.0; }
    public Vec3 multiply(double p0, double p1, double p2) { return null; }
    public Vec3 normalize() { return null; }
    public Vec3 scale(double p0) { return null; }
    public Vec3 subtract(Vec3 p0) { return null; }
}
