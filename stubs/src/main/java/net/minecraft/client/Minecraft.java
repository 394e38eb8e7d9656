// Stand-in for the host's class, not the real one.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Minecraft {
    public Font font;
    public GameRenderer gameRenderer;
    public ClientLevel level;
    public LevelRenderer levelRenderer;
    public Options options;
    public LocalPlayer player;
    public Screen screen;
    public Entity getCameraEntity() { return null; }
    public DebugScreenOverlay getDebugOverlay() { return null; }
    public static Minecraft getInstance() { return null; }
    public SoundManager getSoundManager() { return null; }
    public DeltaTracker getTimer() { return null; }
    public boolean isPaused() { return false; }
}
