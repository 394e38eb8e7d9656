// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class ViewportEvent extends Event {
    public Camera getCamera() { return null; }
    public double getPartialTick() { return 0.0; }
    public static class ComputeCameraAngles extends ViewportEvent {
        public float getRoll() { return 0.0F; }
        public void setPitch(float p0) {}
        public void setRoll(float p0) {}
        public void setYaw(float p0) {}
    }
    public static class ComputeFogColor extends ViewportEvent {
        public float getBlue() { return 0.0F; }
        public float getGreen() { return 0.0F; }
        public float getRed() { return 0.0F; }
        public void setBlue(float p0) {}
        public void setGreen(float p0) {}
        public void setRed(float p0) {}
    }
    public static class ComputeFov extends ViewportEvent {
        public double getFOV() { return 0.0; }
        public void setFOV(double p0) {}
    }
}
