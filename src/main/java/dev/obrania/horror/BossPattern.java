/*
 * Times each boss attack pattern in ticks. warning gives the staggered start of each repeat,
 * impact adds a fixed wind-up to it, and duration ends the pattern a fixed tail after the last
 * impact. The repeat count depends on phase and on an empowered flag, and the empowered duration
 * feeds that larger count into the same formula.
 */
package dev.obrania.horror;

import java.util.Locale;

public enum BossPattern {
    REST, INTRO, SUMMON, PALMS, BEAM, RING, GAZE;
    public static final double PALM_RADIUS = 5.5;
    public static final double BEAM_RADIUS = 5.0;
    public static final double RING_HALF_WIDTH = 1.2;
    /**
     * PALMS always repeats twice. BEAM repeats once in phase 1 and twice from phase 2 on. Every
     * other pattern repeats once.
     */
    public int count(int phase) { return this == PALMS ? 2 : this == BEAM ? Math.min(2, phase) : 1; }
    public int count(int phase, boolean empowered) {
        if (!empowered) return count(phase);
        return switch (this) {
            case PALMS, BEAM -> 3;
            default -> 1;
        };
    }
    public int duration(int phase, boolean empowered) {
        if (!empowered || (this != PALMS && this != BEAM && this != RING)) return duration(phase);
        // Example: empowered PALMS has count 3, so its last impact is 2*80+70 = 230 and its
        // duration is 254 ticks.
        return impact(count(phase, true) - 1)
                + (this == RING ? 64 : 24);
    }
    public int warning(int index) {
        return switch (this) {
            case PALMS, BEAM -> index * 80;
            case RING -> index * 90;
            default -> 0;
        };
    }
    public int impact(int index) {
        return warning(index) + switch (this) {
            case SUMMON -> 40;
            case PALMS -> 70;
            case BEAM -> 60;
            case RING -> 72;
            case GAZE -> 60;
            default -> 0;
        };
    }
    public int duration(int phase) {
        return switch (this) {
            case REST -> 160;
            case INTRO -> 200;
            case SUMMON -> 150;
            // Example: BEAM in phase 2 has its last impact at 80+60 = 140 and ends at 164, while
            // PALMS ends at 80+70+24 = 174.
            case PALMS, BEAM -> impact(count(phase) - 1) + 24;
            case RING -> impact(count(phase) - 1) + 64;
            case GAZE -> 88;
        };
    }
    public double radius() { return this == PALMS ? PALM_RADIUS : BEAM_RADIUS; }
    /**
     * The ring grows 0.52 blocks per tick from a 3-block start, so at age 20 its radius is 13.4.
     */
    public static double ringRadius(double age) { return 3.0 + age * 0.52; }
    public String key() { return "boss.obrania." + name().toLowerCase(Locale.ROOT); }
}
