// Stand-in for Minecraft's class, not the real one: the singleplayer client, following the integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FrameRecorder;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Options options = new Options();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private final MinecraftServer server;
    private final String playerName;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final SoundManager soundManager = new SoundManager();
    private DeltaTracker timer = DeltaTracker.ZERO;

    public Minecraft(MinecraftServer server, String playerName) {
        this.server = server;
        this.playerName = playerName;
        instance = this;
        tick();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Entity getCameraEntity() {
        return player;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    /** A stepped singleplayer game is never paused between steps. */
    public boolean isPaused() {
        return false;
    }

    /** One client tick: follow the server's level and player, run the received payloads, ClientTickEvent.Post, sounds. */
    public void tick() {
        ServerPlayer serverPlayer = server.getPlayerList().getPlayerByName(playerName);
        if (serverPlayer == null) return;
        if (level == null || level.serverLevel() != serverPlayer.serverLevel()) level = new ClientLevel(serverPlayer.serverLevel());
        level.follow(serverPlayer, playerName);
        player = (LocalPlayer) level.getEntity(serverPlayer.getId());
        NetworkRegistry.handlePending(serverPlayer.connection, player);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        soundManager.tick();
    }

    /** Draws the GUI of one frame and prints the texts and fills it recorded. */
    public void renderGui() {
        FrameRecorder.reset();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(427, 240)));
        for (FrameRecorder.Text text : FrameRecorder.texts()) {
            System.out.printf("[gui] text \"%s\" at %d %d colour %06X%n", text.text().getString(), text.x(), text.y(), text.color() & 0xFFFFFF);
        }
        for (FrameRecorder.Fill fill : FrameRecorder.fills()) {
            System.out.printf("[gui] fill %d %d %d %d colour %08X%n", fill.x0(), fill.y0(), fill.x1(), fill.y1(), fill.colorTop());
        }
    }
}
