// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class CustomizeGuiOverlayEvent extends Event {
    public GuiGraphics getGuiGraphics() { return null; }
    public static class BossEventProgress extends CustomizeGuiOverlayEvent implements ICancellableEvent {
        public LerpingBossEvent getBossEvent() { return null; }
        public int getY() { return 0; }
        public void setIncrement(int p0) {}
    }
}
