/*
 * Counts each player's victories over the Geumrubolmo boss, grants the reward and reports the
 * timed quiet period to the client. A game-time deadline stored in persistent data under QUIET
 * makes quiet() true, and HighStages.stage reads that to return 0 for that entity. grant() records
 * a win, sends the client the full quiet length, zeroes the stage value, clears lingering beam
 * damage and hands out the halo. sync() resends the remaining quiet time.
 */
package dev.obrania.horror;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Tracks Geumrubolmo victories and the quiet period that follows one. */
public final class BossVictory {
    /**
     * Persistent key holding the level game time at which the quiet period ends.
     */
    public static final String QUIET = "obrania_quiet_until";
    /**
     * Persistent key holding the player's running victory count.
     */
    public static final String WINS = "obrania_geumrubolmo_victories";
    public static final int QUIET_TICKS = 6000;

    public static final DeferredRegister<net.minecraft.world.item.Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "obrania");
    /**
     * Reward item: one per stack, epic rarity, and fire resistant.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, net.minecraft.world.item.Item> HALO =
            ITEMS.register("fractured_halo", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().stacksTo(1)
                            .rarity(Rarity.EPIC).fireResistant()));

    /**
     * A missing key reads as 0, so an entity with no stored deadline is never quiet once game time
     * is at least 0.
     */
    public static boolean quiet(Entity entity) {
        return entity.getPersistentData().getLong(QUIET) > entity.level().getGameTime();
    }

    public static void grant(ServerPlayer player) {
        // A missing count reads as 0, so the first win stores 1.
        player.getPersistentData().putInt(WINS, player.getPersistentData().getInt(WINS) + 1);
        // Sends payload 12 with the full QUIET_TICKS length, the same payload id that sync sends
        // with the remaining time.
        HorrorPayload.send(player, 12, QUIET_TICKS);
        HorrorPayload.send(player, 11, 0);
        // Removing DOT stops the lingering magic damage that HighStages.entityTick deals while
        // that key is present.
        player.getPersistentData().remove(HighStages.DOT);
        // The halo is only given when the doMobLoot game rule is on.
        if (player.level().getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) {
            ItemStack halo = new ItemStack(HALO.get());
            // When the inventory is full the halo is dropped at the player, limited to their
            // pickup, with no pickup delay.
            if (!player.getInventory().add(halo)) {
                ItemEntity reward = player.drop(halo, false);
                if (reward != null) {
                    reward.setTarget(player.getUUID());
                    reward.setNoPickUpDelay();
                }
            }
        }
    }

    /**
     * Example: end tick 1000 at game time 400 sends 600. A past or missing end sends 0, and the
     * clamp caps the value at 6000.
     */
    public static void sync(ServerPlayer player) {
        // The long difference is clamped straight into the int range 0 to QUIET_TICKS before
        // sending.
        int remaining = Math.clamp(player.getPersistentData().getLong(QUIET)
                - player.level().getGameTime(), 0, QUIET_TICKS);
        HorrorPayload.send(player, 12, remaining);
    }
}
