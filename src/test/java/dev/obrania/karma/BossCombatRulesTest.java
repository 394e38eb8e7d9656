/*
 * Checks BossCombatRules as pure functions. waveBudget is derived from a phase and a flag. weights
 * scores the eight choices from the situation, the last two picks and per-choice freshness. select
 * maps a ticket in [0, total) to the choice whose cumulative weight range holds it.
 */
package dev.obrania.karma;

import static dev.obrania.karma.BossCombatRules.Choice.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.obrania.karma.BossCombatRules.Choice;
import org.junit.jupiter.api.Test;

class BossCombatRulesTest {
    private static final int[] FRESH = new int[8];

    @Test
    void waveBudgetGrowsWithPhase() {
        // Phases 3 and 7 both give 8, and the flag raises phase 1 from 4 to 10.
        assertArrayEquals(new int[] { 4, 4, 6, 8, 8 }, new int[] { BossCombatRules.waveBudget(0, false),
            BossCombatRules.waveBudget(1, false), BossCombatRules.waveBudget(2, false),
            BossCombatRules.waveBudget(3, false), BossCombatRules.waveBudget(7, false) });
        assertEquals(10, BossCombatRules.waveBudget(1, true));
    }

    @Test
    void weightsFollowTheSituation() {
        // Order: summon, palms, beam, ring, gaze, judgment, siege, eclipse.
        assertArrayEquals(new int[] { 20, 22, 0, 16, 8, 0, 0, 0 },
            BossCombatRules.weights(1, 10, false, false, 0, true, true, null, null, FRESH));
        assertArrayEquals(new int[] { 6, 10, 24, 16, 27, 10, 10, 12 },
            BossCombatRules.weights(3, 40, true, true, 5, true, true, null, null, FRESH));
        assertArrayEquals(new int[] { 0, 22, 12, 16, 8, 10, 10, 0 },
            BossCombatRules.weights(2, 20, false, true, 0, false, true, null, null, FRESH));
        assertArrayEquals(new int[] { 0, 22, 12, 16, 8, 0, 0, 0 },
            BossCombatRules.weights(3, 20, false, true, 9, true, false, null, null, FRESH));
        // Freshness adds 3 per point up to 8, never revives a zero, and last/previous are damped.
        int[] fresh = { 0, 10, 5, -4, 2, 0, 0, 0 };
        // Compared with the first row: PALMS, the last pick, falls from 22 to 0, and SUMMON, the
        // previous pick, falls from 20 to 6. GAZE gains 2 times 3 to reach 14. BEAM stays 0
        // despite freshness 5, and RING at -4 stays 16.
        assertArrayEquals(new int[] { 6, 0, 0, 16, 14, 0, 0, 0 },
            BossCombatRules.weights(1, 10, false, false, 0, true, true, PALMS, SUMMON, fresh));
    }

    @Test
    void selectionCoversEachChoiceByItsWeight() {
        int[] weights = { 5, 0, 3 };
        // Weights 5, 0, 3 give tickets 0 to 4 to SUMMON and 5 to 7 to BEAM. PALMS, at 0, owns no
        // ticket, and the total, 8, is the first ticket rejected.
        assertEquals(SUMMON, BossCombatRules.select(weights, 0));
        assertEquals(SUMMON, BossCombatRules.select(weights, 4));
        assertEquals(BEAM, BossCombatRules.select(weights, 5));
        assertEquals(BEAM, BossCombatRules.select(weights, 7));
        for (int ticket : new int[] { -1, 8 })
            assertThrows(IllegalArgumentException.class, () -> BossCombatRules.select(weights, ticket));
        // All-zero weights leave no valid ticket, so even ticket 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> BossCombatRules.select(new int[8], 0));
        int[] full = BossCombatRules.weights(3, 40, true, true, 5, true, true, GAZE, RING, FRESH);
        int total = 0;
        for (int w : full) total += w;
        int[] picked = new int[8];
        for (int ticket = 0; ticket < total; ticket++) picked[BossCombatRules.select(full, ticket).ordinal()]++;
        assertArrayEquals(full, picked);
        // GAZE was the last pick passed to weights, so both its weight and its count are 0.
        assertEquals(0, picked[Choice.GAZE.ordinal()]);
    }
}
