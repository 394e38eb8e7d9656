/*
 * Declares the horror module's NeoForge config in one static initializer. Top-level toggles,
 * chances and golem timings come first, then the stageOne, stageTwo, highStages and boss sections,
 * each opened with push and closed with pop. Other classes read the public value handles through
 * get(), and chance() applies the stage-three bonus to any base probability.
 */
package dev.obrania.horror;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class HorrorConfig {
    /**
     * Assigned last, after every value has been defined on the builder.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED;

    /**
     * These flags live under the "boss" section, so BOSS_ENABLED's "enabled" key is stored at a
     * separate path from the top-level ENABLED.
     */
    public static final ModConfigSpec.BooleanValue BOSS_ENABLED, BOSS_AUTO, BOSS_TERRAIN;
    public static final ModConfigSpec.IntValue BOSS_BLOCK_BUDGET;

    public static final ModConfigSpec.DoubleValue ANIMAL_CHANCE, GOLEM_CHANCE, STAGE_THREE_BONUS, SCREAM_VOLUME;
    public static final ModConfigSpec.IntValue GRAB_TICKS, COOLDOWN_TICKS;
    public static final ModConfigSpec.DoubleValue RETALIATE_CHANCE, RETALIATE_DAMAGE, VILLAGER_CHANCE;
    public static final ModConfigSpec.IntValue ENCOUNTER_DISTANCE, CURSE_LIFETIME;
    public static final ModConfigSpec.IntValue FIELD_INTERVAL, FIELD_CAP, FIELD_LIFETIME;
    public static final ModConfigSpec.DoubleValue FIELD_CHANCE, FIELD_DAMAGE;
    public static final ModConfigSpec.IntValue ALTAR_INTERVAL, VISION_INTERVAL, TEMPLE_INTERVAL, BEAM_INTERVAL, WAVE_INTERVAL;
    public static final ModConfigSpec.DoubleValue LANDMARK_CHANCE, VISION_CHANCE, CORRUPTION_CHANCE, BEAM_CHANCE;

    static {
        // Each comment() call attaches to the next define, so a comment must come directly before
        // the value it describes.
        var b = new ModConfigSpec.Builder();
        // Top-level switch with no comment, defined before any push, so it sits at the config
        // root.
        ENABLED = b.define("enabled", true);
        ANIMAL_CHANCE = b.comment("Chance per player-caused cow, pig, sheep, chicken or rabbit death.")
                .defineInRange("animalDeathChance", 0.30, 0.0, 1.0);
        GOLEM_CHANCE = b.comment("Chance per successful melee hit on a living iron golem, within 3.5 blocks.")
                .defineInRange("golemExecutionChance", 0.05, 0.0, 1.0);
        STAGE_THREE_BONUS = b.comment("Provisional interpretation: add 10 percentage points at karma stage 3+. Set 0 to disable.")
                .defineInRange("stageThreeChanceBonus", 0.10, 0.0, 1.0);
        SCREAM_VOLUME = b.comment("Uses a temporary vanilla ghast scream, pending custom sound design.")
                .defineInRange("screamVolume", 1.0, 0.0, 2.0);
        // Bounded to 10–100 ticks, so a grab lasts from half a second to five seconds; the default
        // 40 is two seconds.
        GRAB_TICKS = b.comment("Ticks from grab to execution. 20 ticks = 1 second.").defineInRange("grabTicks", 40, 10, 100);
        COOLDOWN_TICKS = b.comment("Cooldown per golem after a grab or interrupted grab.").defineInRange("golemCooldownTicks", 200, 20, 1200);

        // Every push must be matched by a pop before build(); otherwise later values would nest
        // under the wrong section.
        b.push("stageOne");
        RETALIATE_CHANCE = b.comment("Provisional counterattack probability after a surviving animal is hit in melee at stage 1+.")
                .defineInRange("retaliationChance", 0.20, 0.0, 1.0);
        RETALIATE_DAMAGE = b.comment("Counterattack damage; 2 points = 1 heart. Six-tick windup, two-second cooldown.")
                .defineInRange("retaliationDamage", 4.0, 0.0, 40.0);
        VILLAGER_CHANCE = b.comment("One roll per adult village resident when visited by a stage 1+ survival player. Spawns an additional bleeding villager.")
                .defineInRange("bleedingVillagerChance", 0.15, 0.0, 1.0);
        ENCOUNTER_DISTANCE = b.comment("Encounter requires looking at the villager with line of sight.").defineInRange("encounterDistance", 10, 3, 24);
        CURSE_LIFETIME = b.comment("Lifetime of a summoned cursed golem in loaded world time, including time spent unloaded.")
                .defineInRange("cursedGolemLifetimeTicks", 2_400, 200, 24_000);
        b.pop();

        b.push("stageTwo");
        FIELD_INTERVAL = b.comment("Attempt one outdoor spawn per stage 2+ survival player in the Overworld. 20 ticks = one second.")
                .defineInRange("spawnIntervalTicks", 600, 100, 12_000);
        // Has no comment of its own, but the interval comment above explains it: one roll per
        // player each interval.
        FIELD_CHANCE = b.defineInRange("spawnChance", 0.5, 0.0, 1.0);
        FIELD_CAP = b.comment("Maximum OBRANIA feral animals within 64 blocks; an additional loaded dimension cap of 48 applies.")
                .defineInRange("nearbyCap", 6, 1, 16);
        FIELD_LIFETIME = b.comment("Expires against world game time, including time spent unloaded.")
                .defineInRange("lifetimeTicks", 2_400, 200, 24_000);
        FIELD_DAMAGE = b.comment("Base melee damage: cow/sheep x1, pig x0.9, rabbit x0.7, chicken x0.6. 30-tick attack cooldown.")
                .defineInRange("attackDamage", 4.0, 0.0, 40.0);
        b.pop();

        b.push("highStages");
        // All interval values are in ticks at 20 per second, so the default altar interval of
        // 1,200 is one minute and the 200 minimum is ten seconds.
        ALTAR_INTERVAL = b.defineInRange("altarIntervalTicks", 1_200, 200, 24_000);
        VISION_INTERVAL = b.defineInRange("apparitionIntervalTicks", 900, 200, 24_000);
        TEMPLE_INTERVAL = b.defineInRange("templeIntervalTicks", 1_800, 200, 24_000);
        BEAM_INTERVAL = b.defineInRange("beamIntervalTicks", 600, 100, 12_000);
        WAVE_INTERVAL = b.defineInRange("waveIntervalTicks", 900, 200, 24_000);
        LANDMARK_CHANCE = b.comment("One permanent altar per 128-block region and temple per 256-block region, safe empty soil only.")
                .defineInRange("landmarkChance", 0.40, 0.0, 1.0);
        VISION_CHANCE = b.defineInRange("apparitionChance", 0.55, 0.0, 1.0);
        CORRUPTION_CHANCE = b.comment("Stage 4+: chance that a natural animal spawn becomes feral, or is suppressed if unsupported/over cap. Existing animals remain untouched.")
                .defineInRange("animalCorruptionChance", 0.90, 0.0, 1.0);
        BEAM_CHANCE = b.comment("Four-and-a-half-second warning, radius six, five seconds of debuffs and damage over time.")
                .defineInRange("beamChance", 0.50, 0.0, 1.0);
        b.pop();

        b.push("boss");
        // Separate from the top-level enabled flag; both keys exist side by side at different
        // section paths.
        BOSS_ENABLED = b.comment("Enable the stage-six Geumrubolmo encounter.").define("enabled", true);
        BOSS_AUTO = b.comment("Automatically summon near outdoor stage-six survival players. One loaded boss per dimension; twenty-minute player cooldown.").define("autoSummon", true);
        BOSS_TERRAIN = b.comment("Permanent boss terrain destruction and reshaping. Also respects mobGriefing and protection events.").define("terrainDestruction", true);
        // Caps block changes per boss per tick from 16 to 256, with a default of 96.
        BOSS_BLOCK_BUDGET = b.comment("Maximum changed blocks per boss per tick; no block item drops.").defineInRange("terrainBlocksPerTick", 96, 16, 256);
        b.pop();

        // Runs after the final pop, so every section is closed when the spec is frozen.
        SPEC = b.build();
    }

    /**
     * Adds STAGE_THREE_BONUS only at stage 3 or higher and caps the sum at 1.0. With the defaults,
     * base 0.30 at stage 3 gives 0.40, base 0.95 at stage 4 gives 1.05 capped to 1.0, and any
     * stage below 3 returns the base unchanged. No lower bound is applied, so the result stays
     * within 0–1 only for bases in that range.
     */
    public static double chance(double base, int stage) {
        return Math.min(1.0, base + (stage >= 3 ? STAGE_THREE_BONUS.get() : 0.0));
    }
}
