/*
 * Pure helpers for the boss's attack choice: waveBudget sizes summon waves, weights builds one
 * integer weight per Choice, and select maps a ticket in [0, total) onto that table. The weights
 * array is ordered by Choice.ordinal.
 */
package dev.obrania.karma;

/** Pure boss-combat selectors. */
public final class BossCombatRules {
    public static final int RETINUE_LIMIT = 12;
    public enum Choice { SUMMON, PALMS, BEAM, RING, GAZE, JUDGMENT, SIEGE, ECLIPSE }
    private BossCombatRules() {}

    public static int waveBudget(int phase, boolean obsession) {
        // The phase is clamped to 1..3, which gives budgets of 4, 6 and 8, and obsession overrides
        // this with 10.
        return obsession ? 10 : 4 + 2 * (Math.clamp(phase, 1, 3) - 1);
    }

    /** Returns deterministic integer weights: { summon, palms, beam, ring, gaze, judgment, siege, eclipse }. */
    public static int[] weights(int phase, double playerDistance, boolean gazeEligible, boolean roofless, int livingRetinue,
                                boolean summonReady, boolean canStrike, Choice last, Choice previous, int[] freshness) {
        int[] w = { livingRetinue < 4 ? 20 : 6, playerDistance < 32 ? 22 : 10,
            roofless ? (playerDistance > 32 ? 24 : 12) : 0, 16, gazeEligible ? 27 : 8,
            phase >= 2 ? 10 : 0, phase >= 2 ? 10 : 0, phase >= 3 ? 12 : 0 };
        if (!summonReady || livingRetinue > 8) w[0] = 0;
        // Indices 5 to 7 are judgment, siege and eclipse.
        if (!canStrike) for (int i = 5; i < 8; i++) w[i] = 0;
        for (int i = 0; i < w.length; i++) {
            if (w[i] <= 0) continue;
            // Freshness is capped at 8, so the bonus is at most 24. Zero-weight options skip this
            // loop, so freshness never revives a disabled attack. The last choice drops to 0, and
            // the one before it drops to a third, floored at 1.
            w[i] += Math.min(8, Math.max(0, freshness[i])) * 3;
            if (last != null && i == last.ordinal()) w[i] = 0;
            else if (previous != null && i == previous.ordinal()) w[i] = Math.max(1, w[i] / 3);
        }
        return w;
    }

    public static Choice select(int[] weights, int ticket) {
        int total = 0;
        for (int weight : weights) total += weight;
        if (ticket < 0 || ticket >= total) throw new IllegalArgumentException("selection outside weight total");
        // Subtracts each weight until the ticket goes negative; for example, with {20, 22, …}
        // ticket 30 gives 10 and then −12, which selects PALMS.
        for (int i = 0; i < weights.length; i++) if ((ticket -= weights[i]) < 0) return Choice.values()[i];
        throw new IllegalStateException("empty selection");
    }
}
