/*
 * Replaces the vanilla boss bar with a custom-drawn health meter, but only for bars named with the
 * key boss.obrania.health, and keeps smoothing state for each bar between frames. The overlay
 * handler cancels the vanilla bar, finds or creates a Meter for the bar's UUID, feeds it the
 * current progress, then draws the frame, fill, damage trail, notches and a ring ornament. The
 * tick handler does the cleanup: it clears every meter when the level object changes and drops
 * meters that have not been updated for 1.5 seconds, so a bar that comes back fades in again.
 */
package dev.obrania.horror.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class BossClient {
	/**
	 * Keyed by boss bar id, so each bar keeps its own trail and fade-in start time.
	 */
	private static final Map<UUID, Meter> METERS = new HashMap<>();
	/**
	 * Compared by reference in tick to notice a world switch.
	 */
	private static Object lastLevel;

	/**
	 * A bar belongs to this mod only if its name is a translatable component with key
	 * boss.obrania.health. Any other name keeps the vanilla bar.
	 */
	public static boolean ownsBar(final Component name) {
		return name.getContents() instanceof TranslatableContents text
				&& "boss.obrania.health".equals(text.getKey());
	}

	@SubscribeEvent
	public static void health(final CustomizeGuiOverlayEvent.BossEventProgress event) {
		final LerpingBossEvent boss = event.getBossEvent();
		if (!ownsBar(boss.getName())) return;
		// Cancelling stops the vanilla bar from drawing, and an increment of 28 reserves that much
		// vertical space before the next bar.
		event.setCanceled(true);
		event.setIncrement(28);
		final Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || !mc.player.isAlive()
				|| mc.player.isSpectator() || mc.options.hideGui) {
			// No space is reserved while the meter is hidden, so stacked bars close the gap.
			event.setIncrement(0);
			return;
		}
		final long now = Util.getMillis();
		// A new meter starts with trail equal to progress, so no trail shows on first sight.
		final Meter meter = METERS.computeIfAbsent(boss.getId(),
				id -> new Meter(boss.getProgress(), now));
		meter.update(boss.getProgress(), now);
		final GuiGraphics gui = event.getGuiGraphics();
		// Width is the GUI width minus 84, kept between 60 and 300; a 427 wide GUI gives 343,
		// capped to 300, centred at x = 63.
		final int width = Math.min(300, Math.max(60, gui.guiWidth() - 84));
		final int x = (gui.guiWidth() - width) / 2;
		final int y = event.getY() + 4;
		// Fades in over 260 ms from the meter's creation, so alpha is 0.5 at 130 ms.
		final float alpha = Math.clamp((now - meter.appeared) / 260.0F, 0, 1);
		draw(gui, x, y, width, meter, alpha, now);
	}

	@SubscribeEvent
	public static void tick(final ClientTickEvent.Post event) {
		final ClientLevel level = Minecraft.getInstance().level;
		if (level != lastLevel) {
			METERS.clear();
			lastLevel = level;
		}
		final long now = Util.getMillis();
		// Drops meters not updated by the overlay for more than 1500 ms.
		METERS.values().removeIf(meter -> now - meter.seen > 1500);
	}

	private static void draw(final GuiGraphics g, final int x, final int y,
			final int w, final Meter m, final float alpha, final long now) {
		// Layers are painted back to front: shadow, border, dark background, then highlight lines
		// that overdraw it.
		fill(g, x - 3, y - 2, x + w + 3, y + 12, 0x070607, alpha * 0.78F);
		fill(g, x - 1, y - 1, x + w + 1, y + 10, 0x302522, alpha);
		fill(g, x, y, x + w, y + 9, 0x100b0e, alpha);
		fill(g, x, y, x + w, y + 1, 0x7d6244, alpha);
		fill(g, x + 1, y + 1, x + w - 1, y + 2, 0x49352c, alpha);
		fill(g, x, y + 8, x + w, y + 9, 0x614635, alpha);
		// The inner track is w - 4 pixels wide with a 2 pixel inset; at w = 300 and progress 0.5
		// the fill is 148 pixels.
		final int health = Math.round((w - 4) * m.progress);
		final int trail = Math.round((w - 4) * m.trail);
		// Only the part of the trail beyond current health is drawn, marking recently lost health.
		if (trail > health) {
			fill(g, x + 2 + health, y + 2, x + 2 + trail, y + 7,
					0x85664c, alpha * 0.78F);
		}
		if (health > 0) {
			// Below 20% health the fill alpha swings between 0.76 and 1.0 with a period of about
			// 1.57 seconds.
			final float pulse = m.progress < 0.2F
					? 0.88F + 0.12F * (float) Math.sin(now * 0.004D) : 1.0F;
			fill(g, x + 2, y + 2, x + 2 + health, y + 7, 0x70131e, alpha * pulse);
			fill(g, x + 2, y + 2, x + 2 + health, y + 3,
					0xa03a3c, alpha * 0.82F);
			fill(g, x + 2, y + 6, x + 2 + health, y + 7,
					0x3a0c13, alpha);
			fill(g, x + 1 + health, y + 3, x + 2 + health, y + 6,
					0xb65b50, alpha * 0.72F);
		}
		// Three notches at fixed fractions of the width; at w = 300 they sit 57, 171 and 249
		// pixels from x.
		for (final float split : new float[] { 0.19F, 0.57F, 0.83F }) {
			final int crack = x + Math.round(w * split);
			fill(g, crack, y - 1, crack + 2, y + 1, 0x0b080a, alpha);
			fill(g, crack + 1, y + 1, crack + 3, y + 2, 0x0b080a, alpha);
		}
		fill(g, x + w - 1, y + 2, x + w + 2, y + 7, 0x826447, alpha);
		fill(g, x + w + 2, y + 3, x + w + 4, y + 6, 0x3e2d25, alpha);
		// The ring ornament is centred 13 pixels left of the bar, level with its middle.
		halo(g, x - 13, y + 4, alpha);
	}

	private static void halo(final GuiGraphics g, final int cx, final int cy,
			final float alpha) {
		// Scans a 19 by 19 square and keeps pixels whose squared distance is between 45 and 81, a
		// ring of radius about 6.7 to 9, minus three cut-out gaps; the outer part (above 67) gets
		// the lighter colour.
		for (int y = -9; y <= 9; y++) {
			for (int x = -9; x <= 9; x++) {
				final int distanceSq = x * x + y * y;
				if (distanceSq < 45 || distanceSq > 81
						|| x >= 1 && x <= 3 && y < 0
						|| x < -5 && y >= -2 && y <= 0
						|| x > 3 && y > 4 && x - y <= 1) {
					continue;
				}
				fill(g, cx + x, cy + y, cx + x + 1, cy + y + 1,
						distanceSq > 67 ? 0x92724c : 0x403029, alpha);
			}
		}
		fill(g, cx - 2, cy - 3, cx + 2, cy + 3, 0x160a10, alpha);
		fill(g, cx - 1, cy - 2, cx + 1, cy + 2, 0x64151e, alpha);
	}

	private static void fill(final GuiGraphics g, final int x, final int y,
			final int right, final int bottom, final int rgb, final float alpha) {
		// Skips empty or inverted rectangles.
		if (right <= x || bottom <= y) return;
		// Alpha becomes the top byte of the ARGB colour; alpha 0.5 rounds to 128, giving 0x80
		// above the RGB.
		g.fill(x, y, right, bottom, Math.round(255 * alpha) << 24 | rgb);
	}

	/**
	 * Absorbed damage waits, then removes a shadow without resetting progress
	 */
	private static final class Meter {
		/**
		 * appeared drives the fade-in; seen is the last update time, used both for elapsed time
		 * here and for expiry in tick.
		 */
		final long appeared;
		long seen;
		long holdUntil;
		float progress;
		float trail;

		Meter(final float value, final long now) {
			this.seen = now;
			this.appeared = now;
			this.progress = this.trail = valid(value);
		}

		void update(final float value, final long now) {
			final float next = valid(value);
			// Elapsed time is capped at 100 ms, so after a pause the trail shrinks by at most
			// 0.065 in one update.
			final long elapsed = Math.clamp(now - this.seen, 0, 100);
			// Any drop of more than 0.001 restarts a 240 ms hold before the trail starts
			// shrinking.
			if (next < this.progress - 0.001F) {
				this.holdUntil = now + 240;
			}
			// The trail never sits below progress: it jumps up at once on healing and, once
			// shrinking, stops at the new value.
			if (next > this.trail) this.trail = next;
			if (now > this.holdUntil) {
				// After the hold the trail shrinks 0.00065 per ms, so clearing a full-width trail
				// takes about 1.5 seconds.
				this.trail = Math.max(next,
						this.trail - elapsed * 0.00065F);
			}
			this.progress = next;
			this.seen = now;
		}

		private static float valid(final float value) {
			// NaN or infinite progress counts as 0; anything else is clamped to 0..1.
			return Float.isFinite(value) ? Math.clamp(value, 0, 1) : 0;
		}
	}
}
