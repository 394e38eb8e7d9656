/*
 * Maps a karma count to one of seven stages through six strictly increasing thresholds and returns
 * that stage's bonus record, while add keeps stored karma within 0 to Integer.MAX_VALUE. The
 * constructor validates and copies both lists, so the lookups can index them without further
 * checks.
 */
package dev.obrania.karma;

import java.util.List;

/**
 * Pure, dependency-free Karma policy. Stage membership is inclusive:
 * exact thresholds enter their stage.
 */
public final class KarmaRules {
    public static final List<Integer> DEFAULT_THRESHOLDS =
        List.of(10, 30, 75, 150, 300, 600);
    /**
     * The list is indexed by stage 0 to 6, and the last two entries are equal, so stages 5 and 6
     * grant the same bonuses.
     */
    public static final List<Bonuses> DEFAULT_BONUSES = List.of(
        new Bonuses(0.0, 0.0, 0.0, 0.0),
        new Bonuses(4.0, 0.0, 0.0, 0.0),
        new Bonuses(4.0, 2.0, 0.0, 0.25),
        new Bonuses(12.0, 2.0, 0.15, 0.25),
        new Bonuses(24.0, 4.0, 0.30, 0.50),
        new Bonuses(80.0, 20.0, 0.40, 2.0),
        new Bonuses(80.0, 20.0, 0.40, 2.0)
    );

    private final List<Integer> thresholds;
    private final List<Bonuses> bonuses;

    public KarmaRules(List<Integer> thresholds, List<Bonuses> bonuses) {
        if (thresholds.size() != 6 || bonuses.size() != 7) {
            throw new IllegalArgumentException(
                "Exactly six thresholds and seven stage bonuses are required");
        }
        // Starting at 0 forces the first threshold to be at least 1.
        int previous = 0;
        for (int threshold : thresholds) {
            if (threshold <= previous) {
                throw new IllegalArgumentException(
                    "Thresholds must be positive and strictly increasing");
            }
            previous = threshold;
        }
        this.thresholds = List.copyOf(thresholds);
        this.bonuses = List.copyOf(bonuses);
    }

    public static KarmaRules defaults() {
        return new KarmaRules(DEFAULT_THRESHOLDS, DEFAULT_BONUSES);
    }

    /**
     * Counts the thresholds at or below karma; with the defaults, karma 30 passes 10 and 30, stops
     * at 75, and returns stage 2, while any negative karma returns 0.
     */
    public int stage(int karma) {
        int result = 0;
        for (int threshold : thresholds) {
            if (karma < threshold) break;
            result++;
        }
        return result;
    }

    public int thresholdForStage(int stage) {
        if (stage < 0 || stage > 6) {
            throw new IllegalArgumentException("Stage must be between 0 and 6");
        }
        // Stage 0 begins at karma 0, and every other stage begins at the threshold before it.
        return stage == 0 ? 0 : thresholds.get(stage - 1);
    }

    public Bonuses bonusesForKarma(int karma) {
        return bonuses.get(stage(karma));
    }

    /** Saturating addition with a negative-result floor of zero. */
    public static int add(int karma, int amount) {
        // Widening to long lets MAX_VALUE + 5 clamp instead of wrapping. A negative starting karma
        // counts as 0, so add(-5, 3) is 3 and add(10, -20) is 0.
        return (int) Math.clamp((long) Math.max(0, karma) + amount,
            0L, Integer.MAX_VALUE);
    }

    public record Bonuses(double health, double attack, double speed,
                          double mining) {
        public Bonuses {
            for (double value : new double[] { health, attack, speed, mining }) {
                // isFinite rejects NaN, which would otherwise slip through because NaN < 0.0 is
                // false, as well as infinities.
                if (!Double.isFinite(value) || value < 0.0) {
                    throw new IllegalArgumentException(
                        "Bonuses must be finite and nonnegative");
                }
            }
        }
    }
}
