/*
 * Hides an entity's name tag whenever `HorrorPresentation.hidesName` is true for it.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.HorrorPresentation;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

/** Hides name tags of entities whose presentation asks for it. */
@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class HorrorNameplates {
    /**
     * `LOWEST` priority runs after other listeners, so this `FALSE` overrides any earlier
     * `setCanRender` decision.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void name(RenderNameTagEvent event) {
        if (HorrorPresentation.hidesName(event.getEntity()))
            event.setCanRender(TriState.FALSE);
    }
}
