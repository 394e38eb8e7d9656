/*
 * Turns per-player tick deadlines into client-side screen effects. ENCOUNTER, GRABBED and REND
 * each hold a game tick, and an effect lasts while that tick is still ahead of the level's game
 * time. While grabbed, the hand is hidden and the camera locks onto the golem. Encounters roll the
 * camera and swell the FOV. The GUI pass adds tints, scan lines and a red wash.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.GrabPose;
import dev.obrania.horror.HorrorState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class HorrorScreen {
	@SubscribeEvent
	public static void hand(RenderHandEvent e) {
		LocalPlayer p = Minecraft.getInstance().player;
		// Cancelling the hand event hides the first-person arm and held item for as long as the
		// grab tick lies ahead.
		if (p != null && p.getData(HorrorState.GRABBED) > p.level().getGameTime())
			e.setCanceled(true);
	}

	@SubscribeEvent
	public static void camera(ViewportEvent.ComputeCameraAngles e) {
		LocalPlayer p = Minecraft.getInstance().player;
		if (p != null && p.getData(HorrorState.ENCOUNTER) > p.level().getGameTime()) {
			// Fade is the remaining ticks divided by 30, capped at 1: with 15 ticks left it is
			// 0.5, and with 60 left it stays at 1.
			float fade = Math.min(1f,
					(p.getData(HorrorState.ENCOUNTER) - p.level().getGameTime()) / 30f);
			// Slow camera roll that fades out over the last 30 ticks of the encounter
			e.setRoll(e.getRoll() + 6f * fade * (float) Math
					.sin((p.tickCount + e.getPartialTick()) * 0.35));
		}
		if (p != null && p.getData(HorrorState.GRABBED) > p.level().getGameTime()) {
			// While held by a nearby golem, the camera is locked onto its face
			Entity grabber = p.level().getEntity(p.getData(HorrorState.GRABBER));
			// The lock needs the stored grabber id to resolve to an iron golem within 8 blocks (64
			// squared); otherwise only the panic roll below applies.
			if (grabber instanceof IronGolem g
					&& g.distanceToSqr(p) < 64) {
				Vec3 to = GrabPose.face(g, (float) e.getPartialTick())
						.subtract(e.getCamera().getPosition());
				e.setYaw(GrabPose.yaw(to));
				e.setPitch(GrabPose.pitch(to));
			}
			double panic = (p.tickCount + e.getPartialTick()) * 0.55;
			e.setRoll(e.getRoll() + 2f * (float) Math.sin(panic));
		}
	}

	@SubscribeEvent
	public static void fov(ViewportEvent.ComputeFov e) {
		LocalPlayer p = Minecraft.getInstance().player;
		if (p != null && p.getData(HorrorState.ENCOUNTER) > p.level().getGameTime()) {
			// Slow FOV swell that fades with the encounter
			float fade = Math.min(1f,
					(p.getData(HorrorState.ENCOUNTER) - p.level().getGameTime()) / 30f);
			// At full fade the FOV is scaled by 0.92 to 1.08, so a base of 70 swings between about
			// 64.4 and 75.6.
			e.setFOV(e.getFOV() * (1.0 + 0.08 * fade
					* Math.sin((p.tickCount + e.getPartialTick()) * 0.3)));
		}
	}

	@SubscribeEvent
	public static void overlay(RenderGuiEvent.Post e) {
		LocalPlayer p = Minecraft.getInstance().player;
		if (p == null)
			return;
		long now = p.level().getGameTime();
		GuiGraphics g = e.getGuiGraphics();
		int w = g.guiWidth(), h = g.guiHeight();

		if (p.getData(HorrorState.ENCOUNTER) > now) {
			// Encounter: dark red vignette at top and bottom, fading with the encounter
			int a = (int) (Math.min(1f,
					(p.getData(HorrorState.ENCOUNTER) - now) / 30f) * 100);
			// The colour constant has a zero alpha byte, so each gradient runs from alpha a at the
			// screen edge to transparent toward the centre.
			g.fillGradient(0, 0, w, h / 3, (a << 24) | 0x30000a, 0x30000a);
			g.fillGradient(0, h * 2 / 3, w, h, 0x30000a, (a << 24) | 0x30000a);
			// faint scrolling scan lines
			for (int band = 0; band < 4; band++) {
				// Each of the four bands moves 7 pixels per tick from starts 83 pixels apart, and
				// floorMod wraps the result into 0 to h-1.
				int y = Math.floorMod((int) (now * 7 + band * 83), h);
				g.fill(0, y, w, Math.min(h, y + 2), (a / 3 << 24) | 0x170007);
			}
		}
		if (p.getData(HorrorState.GRABBED) > now) {
			g.fillGradient(0, 0, w, h / 5, 0x990B0000, 0x000B0000);
			g.fillGradient(0, h * 4 / 5, w, h, 0x000B0000, 0x990B0000);
		}
		// Rend: a red wash that fades out, with a wavy stripe across the middle
		long rend = p.getData(HorrorState.REND) - now;
		if (rend > 0) {
			// Alpha is 10 per remaining tick, capped at 160: 5 ticks left gives 50, and 16 or more
			// gives the cap.
			int bleed = (int) Math.min(160, rend * 10);
			g.fill(0, 0, w, h, (bleed << 24) | 0x350008);
			for (int x = 0; x < w; x += 12) {
				// A 6-pixel sine wave plus a slope of one pixel per ten; at x = 0 on a 320-wide
				// screen, y is h/2 - 16.
				int y = h / 2 + (int) (Math.sin(x * 0.08) * 6) + (x - w / 2) / 10;
				g.fill(x, y, Math.min(w, x + 12), y + 3, 0xFFB11624);
				g.fill(x, y + 3, Math.min(w, x + 12), y + 8, 0xEE030003);
			}
		}
	}

}
