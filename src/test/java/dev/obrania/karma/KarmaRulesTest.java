/*
 * Checks KarmaRules in four areas. Stages are looked up against six ascending thresholds above an
 * implicit stage 0. A bonus tuple is found for a karma value. add saturates and floors at zero.
 * The constructor validates thresholds and bonuses.
 */
package dev.obrania.karma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class KarmaRulesTest {
    private final KarmaRules rules = KarmaRules.defaults();

    @Test
    void stagesStartExactlyAtTheirThresholds() {
        int[] thresholds = { 0, 10, 30, 75, 150, 300, 600 };
        for (int stage = 0; stage <= 6; stage++) {
            assertEquals(thresholds[stage], rules.thresholdForStage(stage));
            assertEquals(stage, rules.stage(thresholds[stage]));
            if (stage > 0) assertEquals(stage - 1, rules.stage(thresholds[stage] - 1));
        }
        assertEquals(0, rules.stage(-50));
        assertEquals(6, rules.stage(Integer.MAX_VALUE));
        assertThrows(IllegalArgumentException.class, () -> rules.thresholdForStage(-1));
        assertThrows(IllegalArgumentException.class, () -> rules.thresholdForStage(7));
        // Karma 9 is below stage 1 and gets zero bonuses, 75 is exactly the start of stage 3, and
        // 5000 lies in stage 6.
        assertEquals(new KarmaRules.Bonuses(0, 0, 0, 0), rules.bonusesForKarma(9));
        assertEquals(new KarmaRules.Bonuses(12, 2, .15, .25), rules.bonusesForKarma(75));
        assertEquals(new KarmaRules.Bonuses(80, 20, .4, 2), rules.bonusesForKarma(5000));
        assertEquals(3, new KarmaRules(List.of(1, 2, 3, 4, 5, 6), KarmaRules.DEFAULT_BONUSES).stage(3));
    }

    @Test
    void addSaturatesAndFloorsAtZero() {
        assertEquals(10, KarmaRules.add(5, 5));
        assertEquals(0, KarmaRules.add(3, -10));
        // The result is 4, not 0, because a negative starting value counts as 0 before the delta
        // is added.
        assertEquals(4, KarmaRules.add(-7, 4));
        assertEquals(Integer.MAX_VALUE, KarmaRules.add(Integer.MAX_VALUE, 5));
        assertEquals(Integer.MAX_VALUE, KarmaRules.add(Integer.MAX_VALUE, Integer.MAX_VALUE));
        assertEquals(0, KarmaRules.add(0, Integer.MIN_VALUE));
    }

    @Test
    void rejectsBadThresholdsAndBonuses() {
        var bonuses = KarmaRules.DEFAULT_BONUSES;
        // Rejected in turn: five values, a first value of 0, a repeated value, a descending pair
        // and a negative first value.
        for (var thresholds : List.of(List.of(10, 30, 75, 150, 300), List.of(0, 30, 75, 150, 300, 600),
                List.of(10, 10, 75, 150, 300, 600), List.of(10, 30, 75, 150, 600, 300), List.of(-5, 30, 75, 150, 300, 600)))
            assertThrows(IllegalArgumentException.class, () -> new KarmaRules(thresholds, bonuses));
        assertThrows(IllegalArgumentException.class,
            () -> new KarmaRules(KarmaRules.DEFAULT_THRESHOLDS, bonuses.subList(0, 6)));
        for (double bad : new double[] { -1, Double.NaN, Double.POSITIVE_INFINITY }) {
            assertThrows(IllegalArgumentException.class, () -> new KarmaRules.Bonuses(bad, 0, 0, 0));
            assertThrows(IllegalArgumentException.class, () -> new KarmaRules.Bonuses(0, 0, 0, bad));
        }
    }
}
