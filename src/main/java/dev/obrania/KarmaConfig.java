/*
 * Defines the server config spec for kill gains, karma kept on death, creative kills, HUD
 * permission, six stage thresholds and four bonus values per stage. It also turns loaded values
 * into one KarmaRules object. The static block builds the spec once, and onConfig rebuilds rules
 * on every load or reload of this spec. Other code reads the volatile rules field, so each reader
 * sees either the old or the new complete set.
 */
package dev.obrania;

import dev.obrania.karma.KarmaRules;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class KarmaConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue PASSIVE_GAIN;
    public static final ModConfigSpec.IntValue HOSTILE_GAIN;
    public static final ModConfigSpec.BooleanValue KEEP_ON_DEATH;
    public static final ModConfigSpec.BooleanValue COUNT_CREATIVE;
    public static final ModConfigSpec.BooleanValue SHOW_HUD;
    /**
     * These hold stage thresholds 1..6 in order, and onConfig reads them by position.
     */
    private static final List<ModConfigSpec.IntValue> THRESHOLDS = new ArrayList<>();
    /**
     * Row i holds stage i+1 in the fixed order health, attack, speed, mining, which onConfig reads
     * as indexes 0 to 3.
     */
    private static final List<List<ModConfigSpec.DoubleValue>> BONUSES = new ArrayList<>();
    /**
     * Defaults apply until the first config load replaces this field.
     */
    public static volatile KarmaRules rules = KarmaRules.defaults();

    static {
        var builder = new ModConfigSpec.Builder();
        builder.comment("OBRANIA prototype balance. Values are provisional, not final game design.").push("karma");
        PASSIVE_GAIN = builder.comment("Karma for each non-hostile Mob killed directly or by the player's projectile.")
                .defineInRange("passiveKillGain", 1, 0, 1_000_000);
        HOSTILE_GAIN = builder.comment("Karma for each hostile Mob kill.")
                .defineInRange("hostileKillGain", 1, 0, 1_000_000);
        KEEP_ON_DEATH = builder.comment("Keep accumulated karma after death.").define("keepOnDeath", true);
        COUNT_CREATIVE = builder.comment("Count creative-mode player kills. Spectator kills never count.").define("countCreativeKills", false);
        SHOW_HUD = builder.comment("Allow the action-bar karma display; each player can toggle it with /obrania hud.").define("showHud", true);
        builder.pop().comment("Six strictly increasing total-karma thresholds; invalid ordering falls back to defaults.").push("thresholds");
        for (int i = 0; i < 6; i++)
            THRESHOLDS.add(builder.defineInRange("stage" + (i + 1), KarmaRules.DEFAULT_THRESHOLDS.get(i), 1, Integer.MAX_VALUE));
        builder.pop().comment("TOTAL bonuses at each stage, not amounts added on each transition. Health: 2 points = 1 heart.").push("bonuses");
        for (int stage = 1; stage <= 6; stage++) {
            builder.push("stage" + stage);
            // DEFAULT_BONUSES is indexed by stage, so get(1) is stage 1.
            var defaults = KarmaRules.DEFAULT_BONUSES.get(stage);
            BONUSES.add(List.of(
                    builder.defineInRange("extraHealth", defaults.health(), 0, 1000),
                    builder.defineInRange("extraAttackDamage", defaults.attack(), 0, 1000),
                    builder.comment("0.15 means +15% of base movement speed.").defineInRange("movementSpeedBonus", defaults.speed(), 0, 5),
                    builder.comment("0.25 means +25% of base block break speed.").defineInRange("miningSpeedBonus", defaults.mining(), 0, 20)
            ));
            builder.pop();
        }
        builder.pop();
        SPEC = builder.build();
    }

    public static void onConfig(ModConfigEvent event) {
        // Ignores events for other config specs.
        if (event.getConfig().getSpec() != SPEC)
            return;
        // Unloading leaves the last rules in place.
        if (event instanceof net.neoforged.fml.event.config.ModConfigEvent.Unloading)
            return;
        List<Integer> thresholds = THRESHOLDS.stream().map(ModConfigSpec.ConfigValue::get).toList();
        java.util.ArrayList<KarmaRules.Bonuses> bonuses = new java.util.ArrayList<>();
        // Stage 0 has no config section, so its bonuses always come from the defaults. This keeps
        // the list indexed by stage 0..6.
        bonuses.add(KarmaRules.DEFAULT_BONUSES.getFirst());
        for (List<ModConfigSpec.DoubleValue> row : BONUSES)
            bonuses.add(new KarmaRules.Bonuses(row.get(0).get(), row.get(1).get(), row.get(2).get(), row.get(3).get()));
        // The KarmaRules constructor rejects bad threshold order, e.g. 100 then 50, with
        // IllegalArgumentException. The fallback replaces only the thresholds and keeps the
        // configured bonuses.
        try {
            rules = new KarmaRules(thresholds, bonuses);
        } catch (IllegalArgumentException invalid) {
            Obrania.LOGGER.error("Invalid OBRANIA thresholds {}; using default thresholds", thresholds, invalid);
            rules = new KarmaRules(KarmaRules.DEFAULT_THRESHOLDS, bonuses);
        }
    }
}
