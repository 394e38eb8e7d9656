/*
 * Draws the local player's karma value as translated text at the top left of the GUI, after the
 * GUI has rendered.
 */
package dev.obrania.horror.client;

import dev.obrania.KarmaAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class KarmaHud {
	/**
	 * Low priority runs this after normal-priority listeners for the same event, so the text lands
	 * over what they draw.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void render(RenderGuiEvent.Post event) {
		Minecraft client = Minecraft.getInstance();
		// Nothing is drawn while BossEntranceShot returns a frame for the current partial tick.
		if (BossEntranceShot.frame(client.getTimer().getGameTimeDeltaPartialTick(false)) != null)
			return;
		if (client.player == null || client.level == null || !client.player.isAlive()
				|| client.player.isSpectator() || client.options.hideGui
				|| client.getDebugOverlay().showDebugScreen()
				|| !client.player.hasData(KarmaAttachments.KARMA))
			return;
		MutableComponent text = Component.translatable("obrania.hud.compact",
				client.player.getData(KarmaAttachments.KARMA));
		// The text is drawn at (8, 8) with a drop shadow.
		event.getGuiGraphics().drawString(client.font, text, 8, 8, 0xD1B9B0, true);
	}

}
