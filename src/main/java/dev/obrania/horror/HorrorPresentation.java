/*
 * Controls how horror-affected entities show their names, using fixed translation keys as
 * generated names. hidesName checks the entity's type, custom name and HorrorState data. On each
 * server-side join, loaded strips any of those generated names.
 */
package dev.obrania.horror;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "obrania")
public final class HorrorPresentation {
    /**
     * A custom name counts as generated only if it is a translatable component with one of these
     * keys; literal text with the same words does not match.
     */
    private static final Set<String> GENERATED_NAMES = Set.of("entity.obrania.feral", "entity.obrania.bleeding_villager", "entity.obrania.cursed_golem");

    private static boolean generatedName(Component name) {
        return name != null && name.getContents() instanceof TranslatableContents text && GENERATED_NAMES.contains(text.getKey());
    }

    /** Whether the entity's name should be hidden because of its horror state or a generated name. */
    public static boolean hidesName(Entity entity) {
        // Entities that are neither Mob nor BossEchoEntity are shown.
        if (!(entity instanceof Mob) && !(entity instanceof BossEchoEntity)) return false;
        // GLARE holds a game time; a value of 1200 hides the name until the level's time reaches
        // 1200.
        return entity instanceof GeumrubolmoEntity || entity instanceof BossEchoEntity
                || generatedName(entity.getCustomName()) || HorrorState.distorted(entity)
                || entity.getData(HorrorState.BLEEDING) || entity.getData(HorrorState.CURSED)
                || entity.getData(HorrorState.TWISTED)
                || entity.getData(HorrorState.GLARE) > entity.level().getGameTime();
    }

    /** Clears generated custom names from loaded entities, leaving other names alone. */
    @SubscribeEvent
    public static void loaded(EntityJoinLevelEvent event) {
        // Runs only on the server; a null custom name removes it entirely.
        if (!event.getLevel().isClientSide() && generatedName(event.getEntity().getCustomName())) {
            event.getEntity().setCustomName(null);
            event.getEntity().setCustomNameVisible(false);
        }
    }
}
