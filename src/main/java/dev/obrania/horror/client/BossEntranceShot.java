/*
 * Drives a scripted camera shot during the intro of the nearest Geumrubolmo. tick picks the
 * nearest living boss within 128 blocks that is in INTRO phase 1. age returns its pattern age plus
 * partial tick, or -1 when the shot must not run. frame turns that age into a camera position and
 * angles between ticks 115 and 182. While a frame exists the FOV is fixed at 55 and the hand and
 * GUI layers are hidden, and overlay draws letterbox bars and black fades around the start and
 * end.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class BossEntranceShot {
	/**
	 * Chosen again each tick and cleared when there is no level or player.
	 */
	private static GeumrubolmoEntity boss;

	public record Frame(Vec3 position, float yaw, float pitch) {
	}

	@SubscribeEvent
	public static void tick(final ClientTickEvent.Post e) {
		final Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || mc.player == null) {
			boss = null;
			return;
		}
		final List<GeumrubolmoEntity> candidates = mc.level.getEntitiesOfClass(
				GeumrubolmoEntity.class, mc.player.getBoundingBox().inflate(128.0D),
				candidate -> candidate.isAlive()
						&& candidate.pattern() == BossPattern.INTRO
						&& candidate.phase() == 1);
		// Takes the candidate with the smallest squared distance to the player, or null if there
		// are none.
		boss = candidates.stream().min(Comparator.comparingDouble(
				mc.player::distanceToSqr)).orElse(null);
	}

	private static float age(final float partial) {
		final Minecraft mc = Minecraft.getInstance();
		// Returns -1 when the shot must not run; every caller's window starts above zero, so -1
		// turns all of them off. 16,384 is 128 squared, the same as the search radius.
		if (boss == null || boss.level() != mc.level || !boss.isAlive()
				|| boss.pattern() != BossPattern.INTRO || boss.phase() != 1
				|| mc.player == null || !mc.player.isAlive()
				|| mc.player.isSpectator() || mc.player.isSleeping()
				|| mc.screen != null || mc.getCameraEntity() != mc.player
				|| mc.options.screenEffectScale().get() == 0.0D
				|| mc.player.distanceToSqr(boss) > 16_384.0D) {
			return -1.0F;
		}
		return boss.patternAge() + partial;
	}

	public static Frame frame(final float partial) {
		final float age = age(partial);
		// The shot runs for 67 ticks of pattern age.
		if (age < 115.0F || age >= 182.0F) return null;
		float dolly = Mth.clamp((age - 115.0F) / 60.0F, 0.0F, 1.0F);
		// Smoothstep easing: 0 and 1 stay fixed and 0.5 maps to 0.5, with slow starts and ends.
		dolly = dolly * dolly * (3.0F - 2.0F * dolly);
		final double yaw = Math.toRadians(Mth.rotLerp(partial,
				boss.yRotO, boss.getYRot()));
		// Forward vector from yaw, where yaw 0 faces +Z.
		final Vec3 front = new Vec3(-Math.sin(yaw), 0.0D,
				Math.cos(yaw));
		// The focus point is at the boss's face height, pushed forward by its entrance depth.
		final Vec3 focus = boss.getPosition(partial).add(0.0D, GeumrubolmoEntity.FACE_HEIGHT, 0.0D)
				.add(front.scale(boss.entranceDepth(partial)));
		// The camera starts 12.5 blocks in front of the focus and 1.2 below, and eases to 10
		// blocks in front and 0.5 below.
		final Vec3 at = focus.add(front.scale(12.5D - 2.5D * dolly))
				.add(0.0D, -1.2D + 0.7D * dolly, 0.0D);
		final Vec3 look = focus.subtract(at);
		// Yaw and pitch are set so the camera looks back at the focus; pitch is negative when
		// looking up.
		return new Frame(at,
				(float) Math.toDegrees(Math.atan2(-look.x, look.z)),
				(float) -Math.toDegrees(Math.atan2(look.y,
						look.horizontalDistance())));
	}

	@SubscribeEvent
	public static void fov(final ViewportEvent.ComputeFov e) {
		if (frame((float) e.getPartialTick()) != null) e.setFOV(55.0D);
	}

	@SubscribeEvent
	public static void hand(final RenderHandEvent e) {
		if (frame(Minecraft.getInstance().getTimer()
				.getGameTimeDeltaPartialTick(false)) != null) {
			e.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void layers(final RenderGuiLayerEvent.Pre e) {
		if (frame(e.getPartialTick().getGameTimeDeltaPartialTick(false)) != null) {
			e.setCanceled(true);
		}
	}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void overlay(final RenderGuiEvent.Post e) {
		final Minecraft mc = Minecraft.getInstance();
		final float age = age(mc.getTimer().getGameTimeDeltaPartialTick(false));
		// The overlay window is 7 ticks longer before and 8 ticks longer after the frame window,
		// to make room for the fades.
		if (age < 108.0F || age >= 190.0F) return;
		final GuiGraphics gui = e.getGuiGraphics();
		final int width = gui.guiWidth();
		final int height = gui.guiHeight();
		final float black;
		// Black reaches full at 115 and again at 182, exactly where the camera cut in and out
		// happens, so both cuts are hidden.
		if (age < 115.0F) black = (age - 108.0F) / 7.0F;
		else if (age < 123.0F) black = 1.0F - (age - 115.0F) / 8.0F;
		else if (age < 175.0F) black = 0.0F;
		else if (age < 182.0F) black = (age - 175.0F) / 7.0F;
		else black = 1.0F - (age - 182.0F) / 8.0F;
		// The bars grow in over 7 ticks and shrink over 8, up to 9% of the height each; on a 480
		// high GUI that is 43 pixels.
		final float bars = Math.min(1.0F, Math.min((age - 108.0F) / 7.0F,
				(190.0F - age) / 8.0F));
		final int bar = Math.round(height * 0.09F * bars);
		gui.fill(0, 0, width, bar, 0xFF000000);
		gui.fill(0, height - bar, width, height, 0xFF000000);
		if (black > 0.0F) {
			// Only the alpha byte is set, so the colour is black.
			gui.fill(0, 0, width, height,
					Math.round(255.0F * black) << 24);
		}
	}
}
