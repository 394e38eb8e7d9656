/*
 * Paces ambient events for each player with a game-time deadline stored in persistent data. ready
 * compares the current time with that deadline. rest pushes the deadline back for every player
 * near the trigger, and clone carries it over to the new player entity after a respawn or return.
 */
package dev.obrania.horror;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "obrania")
public final class HorrorPacing {
    private static final String NEXT = "obrania_next_ambient_event";

    public static boolean ready(ServerPlayer player) {
        // A missing key reads as 0, so a player with no deadline is ready.
        return player.level().getGameTime() >= player.getPersistentData().getLong(NEXT);
    }

    /** Delays the next ambient event for every player within 64 blocks of the trigger. */
    public static void rest(ServerPlayer trigger) {
        // nextInt(301) yields 0 to 300, so the delay is 500 to 800 ticks.
        long until = trigger.level().getGameTime() + 500L + trigger.getRandom().nextInt(301);
        for (ServerPlayer nearby : trigger.serverLevel().players()) {
            if (nearby.distanceToSqr(trigger) > 64.0D * 64.0D) continue;
            var data = nearby.getPersistentData();
            // Max keeps a later deadline already set, so rest only ever postpones.
            data.putLong(NEXT, Math.max(until, data.getLong(NEXT)));
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        event.getEntity().getPersistentData().putLong(NEXT,
                event.getOriginal().getPersistentData().getLong(NEXT));
    }
}
