/*
 * Pins the boss attack-pattern timing table in BossPattern: strike counts with and without the
 * boolean flag, the tick at which a given strike lands, each pattern's total length, and its
 * hazard radii.
 */
package dev.obrania.horror;

import static dev.obrania.horror.BossPattern.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BossPatternTest {
    @Test
    void strikeCountsAndImpacts() {
        assertEquals(2, PALMS.count(1));
        assertEquals(1, BEAM.count(1));
        assertEquals(2, BEAM.count(3));
        assertEquals(1, RING.count(3));
        assertEquals(3, PALMS.count(1, true));
        assertEquals(3, BEAM.count(1, true));
        assertEquals(1, GAZE.count(3, true));
        // Warnings stagger strikes by 80 ticks (90 for the ring) before each wind-up.
        assertEquals(70, PALMS.impact(0));
        // Palm strikes are 80 ticks apart, so the third one (index 2) lands at 70 + 2 × 80 = 230.
        assertEquals(230, PALMS.impact(2));
        assertEquals(140, BEAM.impact(1));
        assertEquals(162, RING.impact(1));
        assertEquals(40, SUMMON.impact(0));
        assertEquals(60, GAZE.impact(0));
        assertEquals(0, REST.impact(3));
    }

    @Test
    void durations() {
        assertEquals(160, REST.duration(1));
        assertEquals(200, INTRO.duration(3));
        assertEquals(150, SUMMON.duration(1));
        assertEquals(88, GAZE.duration(2));
        assertEquals(174, PALMS.duration(1));
        assertEquals(84, BEAM.duration(1));
        // A second beam strike adds one 80-tick stagger: 84 + 80 = 164.
        assertEquals(164, BEAM.duration(2));
        assertEquals(136, RING.duration(1));
        assertEquals(254, PALMS.duration(1, true));
        // With the flag the beam strikes three times: 84 + 2 × 80 = 244.
        assertEquals(244, BEAM.duration(1, true));
        assertEquals(136, RING.duration(3, true));
        assertEquals(88, GAZE.duration(1, true));
    }

    @Test
    void areas() {
        assertEquals(5.5, PALMS.radius());
        assertEquals(5.0, BEAM.radius());
        // Values from ringRadius are computed doubles, so they are compared within 1e-9 rather
        // than exactly.
        assertEquals(3.0, ringRadius(0), 1e-9);
        assertEquals(13.4, ringRadius(20), 1e-9);
    }
}
