// Stand-in for Minecraft's class, not the real one: the singleplayer client, following the integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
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
    /**
     * The partial tick stays zero, where the game's tracker advances with real time between ticks.
     */
    private DeltaTracker timer = DeltaTracker.ZERO;
    private static final double RENDER_RANGE = 64.0;
    /**
     * Each entity is drawn at full brightness, where the game uses the light at the entity's
     * position.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final List<String> GUI_LAYERS = List.of("camera_overlays", "crosshair", "hotbar", "player_health", "food_level",
            "experience_bar", "boss_overlay", "chat");
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet());
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<UUID, LerpingBossEvent> bossBars = new LinkedHashMap<>();
    private int rebuildsShown;

    public Minecraft(MinecraftServer server, String playerName) {
        this.server = server;
        this.playerName = playerName;
        instance = this;
        // The game's client does not tick while it is being built; this stub does, so the level
        // and player are set before the first frame if the named player is on the server.
        tick();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Entity getCameraEntity() {
        // The game returns its camera-entity field, which can be an entity other than the player,
        // such as one being spectated.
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
        // The game's client reports true while a singleplayer game is held by a pausing screen.
        return false;
    }

    private void renderEntity(Entity entity, Frustum frustum, Vec3 eye, float partial, MultiBufferSource buffers) {
        if (entity == player || entity.distanceToSqr(eye) > RENDER_RANGE * RENDER_RANGE) return;
        @SuppressWarnings("unchecked")
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.computeIfAbsent(entity.getType(),
                type -> EntityRenderers.provider(type) != null ? EntityRenderers.provider(type).create(context) : null);
        if (renderer == null || !renderer.shouldRender(entity, frustum, eye.x, eye.y, eye.z)) return;
        FrameRecorder.section(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
        PoseStack pose = new PoseStack();
        Vec3 at = entity.getPosition(partial).subtract(eye);
        pose.translate(at.x, at.y, at.z);
        int tags = FrameRecorder.nameTags().size();
        renderer.render(entity, entity.getYRot(), partial, pose, buffers, FULL_BRIGHT);
        if (entity.getCustomName() != null && FrameRecorder.nameTags().size() == tags) {
            System.out.println("[frame] name tag of " + entity.getName().getString() + " hidden");
        }
    }

    /** One client tick: follow the server's level and player, run the received payloads, ClientTickEvent.Post, sounds. */
    public void tick() {
        // The game's client receives the world over a network connection; this stub reads the
        // named player and level straight from the integrated server on each tick.
        ServerPlayer serverPlayer = server.getPlayerList().getPlayerByName(playerName);
        if (serverPlayer == null) return;
        if (level == null || level.serverLevel() != serverPlayer.serverLevel()) level = new ClientLevel(serverPlayer.serverLevel());
        level.follow(serverPlayer, playerName);
        player = (LocalPlayer) level.getEntity(serverPlayer.getId());
        NetworkRegistry.handlePending(serverPlayer.connection, player);
        bossBars.keySet().retainAll(serverPlayer.connection.bossEvents.stream().map(BossEvent::getId).toList());
        for (BossEvent boss : serverPlayer.connection.bossEvents) {
            LerpingBossEvent bar = bossBars.computeIfAbsent(boss.getId(),
                    id -> new LerpingBossEvent(id, boss.getName(), boss.getProgress(), boss.getColor(), boss.getOverlay()));
            bar.setName(boss.getName());
            bar.setProgress(boss.getProgress());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        soundManager.tick();
    }

    /**
     * One frame, as the game draws it: camera and viewport events, the level's render stages, each entity within
     * range by its renderer, the hand, the GUI layers and RenderGuiEvent.Post; then prints what was recorded.
     */
    public void renderFrame() {
        if (player == null || level == null) return;
        FrameRecorder.reset();
        float partial = timer.getGameTimeDeltaPartialTick(false);
        Camera camera = gameRenderer.getMainCamera();
        // The camera is always first person, where the game follows the camera-type option.
        camera.setup(level, getCameraEntity(), false, false, partial);
        var angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, partial, camera.getYRot(), camera.getXRot(), 0.0F));
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        double fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(camera, partial, options.fov().get())).getFOV();
        // The starting fog colour is fixed, where the game works it out from the sky and biome.
        var fog = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(camera, partial, 0.75F, 0.85F, 1.0F));
        System.out.printf("[frame] camera %.1f %.1f %.1f yaw %.1f pitch %.1f roll %.1f, fov %.1f, fog %.2f %.2f %.2f%n",
                camera.getPosition().x, camera.getPosition().y, camera.getPosition().z, angles.getYaw(), angles.getPitch(), angles.getRoll(),
                fov, fog.getRed(), fog.getGreen(), fog.getBlue());
        Vec3 eye = camera.getPosition();
        Matrix4f view = new Matrix4f().rotation(camera.rotation().conjugate(new Quaternionf()));
        Frustum frustum = new Frustum(view, gameRenderer.getProjectionMatrix(fov));
        frustum.prepare(eye.x, eye.y, eye.z);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Only these two stages are posted, where the game posts many more, such as those after
        // solid blocks and after entities.
        for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_SKY, RenderLevelStageEvent.Stage.AFTER_WEATHER)) {
            FrameRecorder.section(stage.toString());
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), view, timer, camera));
        }
        for (Entity entity : level.getAllEntities()) renderEntity(entity, frustum, eye, partial, buffers);
        FrameRecorder.section("frame"); // batches still open are drawn by the frame, not by the last entity
        buffers.endBatch();
        if (NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled()) System.out.println("[frame] hand hidden");
        // The GUI size is fixed, where the game uses the window's scaled width and height.
        GuiGraphics gui = new GuiGraphics(427, 240);
        for (String layer : GUI_LAYERS) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(timer, ResourceLocation.withDefaultNamespace(layer))).isCanceled()) {
                System.out.println("[frame] gui layer " + layer + " hidden");
            } else if (layer.equals("boss_overlay")) {
                renderBossBars(gui);
            }
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        FrameRecorder.batches().forEach((section, batches) -> batches.forEach((label, batch) -> {
            // A renderer that flushes its own batches (or draws a mesh per effect) shows each draw.
            List<String> draws = FrameRecorder.draws().stream().filter(draw -> draw.section().equals(section) && draw.label().equals(label))
                    .map(draw -> String.valueOf(draw.vertices())).toList();
            System.out.printf("[frame] %s: %d vertices (%s)%s%n", section, batch.vertices(), label,
                    draws.size() > 1 ? " in " + draws.size() + " draws: " + String.join(" + ", draws) : "");
        }));
        for (FrameRecorder.NameTag tag : FrameRecorder.nameTags()) System.out.println("[frame] name tag \"" + tag.text().getString() + "\"");
        for (FrameRecorder.Text text : FrameRecorder.texts()) {
            System.out.printf("[gui] text \"%s\" at %d %d colour %06X%n", text.text().getString(), text.x(), text.y(), text.color() & 0xFFFFFF);
        }
        printFills();
        BlockPos ground = player.blockPosition().below();
        BlockState groundState = level.getBlockState(ground);
        BlockColor tint = ModLoader.blockColors().get(groundState.getBlock());
        if (tint != null) System.out.printf("[frame] %s colour %06X%n", groundState.getBlock(), tint.getColor(groundState, level, ground, 0) & 0xFFFFFF);
        List<String> particles = level.takeParticles();
        if (!particles.isEmpty()) System.out.println("[frame] particles: " + particles.size() + " " + particles.getFirst());
        for (SoundInstance sound : soundManager.getPlaying()) {
            System.out.printf("[frame] playing %s volume %.2f%n", sound.getLocation(), sound.getVolume());
        }
        if (levelRenderer.rebuilds() > rebuildsShown) System.out.println("[frame] level re-rendered " + (levelRenderer.rebuilds() - rebuildsShown) + " time(s)");
        rebuildsShown = levelRenderer.rebuilds();
    }

    /** The boss overlay layer: each bar, unless a listener draws it, as a name over a bar 182 pixels wide. */
    private void renderBossBars(GuiGraphics gui) {
        int y = 12;
        for (LerpingBossEvent bar : bossBars.values()) {
            var event = NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(gui, bar, y, 19));
            if (!event.isCanceled()) {
                gui.drawString(font, bar.getName(), 213 - font.width(bar.getName()) / 2, y - 9, 0xFFFFFF, true);
                gui.fill(122, y, 122 + Math.round(182 * bar.getProgress()), y + 5, 0xFFB0122B);
            }
            y += event.getIncrement();
        }
    }

    /** Each fill, a gradient with both colours; three or more alike in size and colour are summed up with the box they cover. */
    private static void printFills() {
        Map<List<Integer>, int[]> groups = new LinkedHashMap<>();
        for (FrameRecorder.Fill fill : FrameRecorder.fills()) {
            int[] box = groups.computeIfAbsent(key(fill), key -> new int[] {0, fill.x0(), fill.y0(), fill.x1(), fill.y1()});
            box[0]++;
            box[1] = Math.min(box[1], fill.x0()); box[2] = Math.min(box[2], fill.y0());
            box[3] = Math.max(box[3], fill.x1()); box[4] = Math.max(box[4], fill.y1());
        }
        for (FrameRecorder.Fill fill : FrameRecorder.fills()) {
            int[] box = groups.get(key(fill));
            if (box[0] < 0) continue;
            String count = box[0] < 3 ? "fill" : box[0] + " fills " + (fill.x1() - fill.x0()) + "x" + (fill.y1() - fill.y0()) + " within";
            if (box[0] < 3) box = new int[] {1, fill.x0(), fill.y0(), fill.x1(), fill.y1()};
            else box[0] = -1;
            System.out.printf("[gui] %s %d %d %d %d colour %08X%s%n", count, box[1], box[2], box[3], box[4], fill.colorTop(),
                    fill.colorTop() == fill.colorBottom() ? "" : String.format(" to %08X", fill.colorBottom()));
        }
    }

    private static List<Integer> key(FrameRecorder.Fill fill) {
        return List.of(fill.x1() - fill.x0(), fill.y1() - fill.y0(), fill.colorTop(), fill.colorBottom());
    }
}
