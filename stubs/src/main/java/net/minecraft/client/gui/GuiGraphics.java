// Stand-in for the host's class, not the real one.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class GuiGraphics {
    public int drawString(Font p0, Component p1, int p2, int p3, int p4, boolean p5) { return 0; }
    public void fill(int p0, int p1, int p2, int p3, int p4) {}
    public void fillGradient(int p0, int p1, int p2, int p3, int p4, int p5) {}
    public int guiHeight() { return 0; }
    public int guiWidth() { return 0; }
}
