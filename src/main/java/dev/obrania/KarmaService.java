/*
 * Reads and changes karma for a server player. Every change goes through set, which stores the
 * value, reapplies attribute bonuses, heals on a stage gain, announces stage changes and redraws
 * the action-bar HUD. Stage and bonuses are worked out from the current KarmaConfig.rules on each
 * call, so a config reload applies on the next call.
 */
package dev.obrania;

import dev.obrania.karma.KarmaRules;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class KarmaService {
    private KarmaService() {
    }

    public static int karma(ServerPlayer player) {
        return player.getData(KarmaAttachments.KARMA);
    }

    public static int stage(ServerPlayer player) {
        return KarmaConfig.rules.stage(karma(player));
    }

    /**
     * KarmaRules.add combines the old value and the amount, and the result still passes set's
     * clamp to 0.
     */
    public static void add(ServerPlayer player, int amount) {
        set(player, KarmaRules.add(karma(player), amount));
    }

    public static void set(ServerPlayer player, int value) {
        // Stage is read before the store so the change can be detected.
        int previousStage = stage(player);
        player.setData(KarmaAttachments.KARMA, Math.max(0, value));
        // Bonuses are applied before the heal, so the heal fills the new, larger max health.
        applyBonuses(player);
        int nextStage = stage(player);
        if (nextStage > previousStage)
            player.setHealth(player.getMaxHealth());
        // Both a rise and a fall are announced, but only a rise heals.
        if (Platform.gameplayTextEnabled() && nextStage != previousStage) {
            player.sendSystemMessage(Component.translatable("obrania.stage.changed", nextStage, stageName(nextStage)));
            if (nextStage == 6)
                player.sendSystemMessage(Component.translatable("obrania.stage.six_pending"));
        }
        showHud(player);
    }

    public static Component stageName(int stage) {
        return Component.translatable("obrania.stage." + stage);
    }

    public static Component status(ServerPlayer player) {
        int stage = stage(player);
        // Stage 6 has no next threshold, so its message leaves the target out.
        if (stage == 6)
            return Component.translatable("obrania.status.max", karma(player), stage, stageName(stage));
        return Component.translatable("obrania.status", karma(player), KarmaConfig.rules.thresholdForStage(stage + 1), stage, stageName(stage));
    }

    public static void showHud(ServerPlayer player) {
        if (Platform.gameplayTextEnabled() && KarmaConfig.SHOW_HUD.get() && player.getData(KarmaAttachments.HUD))
            player.sendSystemMessage(status(player), true);
    }

    public static void applyBonuses(ServerPlayer player) {
        KarmaRules.Bonuses bonus = KarmaConfig.rules.bonusesForKarma(karma(player));
        Platform.modifier(player, Attributes.MAX_HEALTH, "karma_health", bonus.health(), AttributeModifier.Operation.ADD_VALUE);
        Platform.modifier(player, Attributes.ATTACK_DAMAGE, "karma_attack", bonus.attack(), AttributeModifier.Operation.ADD_VALUE);
        Platform.modifier(player, Attributes.MOVEMENT_SPEED, "karma_speed", bonus.speed(), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        Platform.modifier(player, Attributes.BLOCK_BREAK_SPEED, "karma_mining", bonus.mining(), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // Lowering max health, e.g. after dropping a stage, can leave current health above it, so
        // health is capped.
        if (player.getHealth() > player.getMaxHealth())
            player.setHealth(player.getMaxHealth());
    }
}
