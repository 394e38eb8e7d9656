// Stand-in for Minecraft's DeltaTracker, not the real one: how far the frame is between two ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DefaultValue(0.0F);

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** A fixed partial tick, as for a frame drawn between ticks of a stepped game. */
    record DefaultValue(float value) implements DeltaTracker {
        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return value; }
    }
}
