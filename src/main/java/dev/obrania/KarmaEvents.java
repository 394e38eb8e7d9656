/*
 * Awards karma for kills and keeps karma effects current on the server. onDeath records qualifying
 * Mob kills by players into PENDING. onServerTick pays them out after the tick and drops any kill
 * whose death event was canceled or whose mob is no longer dying. Login, respawn, dimension change
 * and every 40th player tick reapply attribute bonuses and redraw the HUD line.
 */
package dev.obrania;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class KarmaEvents {
    private record PendingKill(LivingDeathEvent event, ServerPlayer player, int gain) {
    }

    // Kills are awarded on the next server tick, once the death event can no longer be canceled.
    private static final Map<Mob, PendingKill> PENDING = new IdentityHashMap<>();

    /**
     * Lowest priority lets other listeners run first. A cancel they make later is still checked at
     * payout.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        // getEntity is the source's causing entity, so an arrow's owning player counts. Deaths
        // with no player credited, such as falls or lava, do not count.
        if (!(event.getEntity() instanceof Mob victim) || !(event.getSource().getEntity() instanceof ServerPlayer killer))
            return;
        if (killer.isSpectator() || (killer.isCreative() && !KarmaConfig.COUNT_CREATIVE.get()))
            return;

        boolean hostile = victim instanceof Enemy || Platform.isHorrorHostile(victim);
        int gain = hostile ? KarmaConfig.HOSTILE_GAIN.get() : KarmaConfig.PASSIVE_GAIN.get();
        // The map is keyed by mob identity, and putIfAbsent keeps the first entry, so a mob whose
        // death fires twice before payout pays once. A gain of 0 is never queued.
        if (gain > 0)
            PENDING.putIfAbsent(victim, new PendingKill(event, killer, gain));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (PENDING.isEmpty())
            return;
        // The entries are copied and the map cleared before any award runs, so PENDING is empty
        // while KarmaService works.
        List<PendingKill> awards = new ArrayList<>(PENDING.values());
        PENDING.clear();
        for (PendingKill kill : awards) {
            if (!kill.event.isCanceled() && kill.event.getEntity().isDeadOrDying()) {
                // The player is looked up again by UUID, so a killer who respawned gets the award
                // on the current player object. An offline killer gets nothing.
                ServerPlayer player = event.getServer().getPlayerList().getPlayer(kill.player.getUUID());
                if (player != null)
                    KarmaService.add(player, kill.gain);
            }
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        refresh(event);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Leaving the End is not a death. Karma is zeroed only on real respawns with keepOnDeath
        // off.
        if (!event.isEndConquered() && !KarmaConfig.KEEP_ON_DEATH.get())
            event.getEntity().setData(KarmaAttachments.KARMA, 0);
        refresh(event);
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        refresh(event);
    }

    private static void refresh(PlayerEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            KarmaService.applyBonuses(player);
            KarmaService.showHud(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // This runs every 40 ticks, about two seconds at normal tick rate, so bonuses and the HUD
        // catch up after changes made outside KarmaService.
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 40 == 0) {
            KarmaService.applyBonuses(player);
            KarmaService.showHud(player);
        }
    }

    @SubscribeEvent
    public static void onStop(ServerStoppedEvent event) {
        // Clears pending kills so none carry into a later server run in the same process.
        PENDING.clear();
    }
}
