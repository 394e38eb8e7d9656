/*
 * Tests the boss encounter in a world where Dev is at karma 600 and has just summoned the boss,
 * found within 64 blocks. The tests step the intro, summon, rest and attack sequence and check who
 * sees the boss bar. They drive every pattern and ritual through manager commands, check the siege
 * retinue cap, and measure terrain edits against the per-tick budget and its switches. They also
 * set the boss's health directly to check the phase thresholds. The strike helper heals, places
 * and turns Dev, starts a pattern and steps past its first hit.
 */
package dev.obrania.horror;

import static dev.obrania.horror.BossPattern.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The boss encounter (B2) and the manager commands near a boss (B3), with the terrain budget and phase thresholds. */
class BossFightJobsTest {
    private static final String HORROR = "obrania-horror-server.toml";
    @TempDir
    Path world;
    Session s;
    GeumrubolmoEntity boss;

    @BeforeEach
    void open() {
        s = new Session(world);
        s.run("/obrania set Dev 600", "/obrania boss summon");
        // The first boss in a 64-block box around Dev, kept for direct state checks.
        boss = dev().level().getEntitiesOfClass(GeumrubolmoEntity.class, dev().getBoundingBox().inflate(64), e -> true).get(0);
    }

    @AfterEach
    void close() {
        s.close();
    }

    private ServerPlayer dev() {
        return s.game.player();
    }

    /** Dev healed, placed and turned, a pattern begun and stepped past its first strike (a push shows a tick later). */
    private String strike(String tp, String pattern, int ticks) {
        // Healing first makes each "lost 28.0" line independent of earlier strikes.
        dev().setHealth(dev().getMaxHealth());
        // The tp target may carry a yaw and pitch, so Dev can face the boss.
        return s.run("/tp Dev 0.5 -60 0.5 " + tp, "/obrania boss pattern " + pattern, "/tick step " + ticks);
    }

    @Test
    void encounterGoesThroughIntroSummonRestThenAnAttackWithItsBar() {
        // Alex stands 120 blocks away and never gets the boss bar.
        ServerPlayer far = s.game.server().getPlayerList().login("Alex");
        s.run("/tp Alex 120 -60 0");
        // After 201 ticks the intro has shown the bar, torn the sky and changed 96 blocks, and the
        // summon pattern has begun.
        String intro = s.run("/tick step 201");
        assertTrue(intro.contains("[bossbar] + Geumrubolmo") && intro.contains("sky_tear") && intro.contains("[blocks] 96 changed"), intro);
        assertTrue(boss.pattern() == SUMMON && far.connection.bossEvents.isEmpty());
        // 190 ticks later a counter window is open and 4 minions stand watching.
        s.run("/tick step 190");
        List<Entity> minions = boss.ownedMinions();
        assertTrue(boss.counterOpen() && minions.size() == 4 && minions.stream().allMatch(m -> BossRetinue.isWatching((Mob) m)));
        // Killing Dev and stepping one tick shows the bar again after the respawn.
        assertTrue(s.run("/kill", "/tick step 1").contains("[bossbar] + Geumrubolmo"));
        // After 120 more ticks, the boss is in one of the four attack patterns.
        s.run("/tick step 120");
        assertTrue(List.of(PALMS, BEAM, RING, GAZE).contains(boss.pattern()));
    }

    @Test
    void managerPatternsAndRitualsStrikeWithDamagePushesEffectsAndTerrain() {
        s.run("/tick step 200");
        for (String name : List.of("intro INTRO", "summon SUMMON", "hands PALMS", "lightning BEAM", "fault RING")) {
            // Each manager pattern command returns 1 and sets the pattern named after the space.
            assertEquals(1, s.result("obrania boss pattern " + name.split(" ")[0]));
            assertEquals(name.split(" ")[1], boss.pattern().name());
        }
        // Ticks are chosen to step just past each first strike; palms hits for 28 and pushes Dev a
        // tick later.
        String palms = strike("", "palms", 71);
        assertTrue(palms.contains("palm_impact") && palms.contains("[hurt] Dev lost 28.0") && palms.contains("[push] Dev"));
        assertTrue(strike("", "beam", 60).contains("[effect] Dev: minecraft:slowness"));
        String ring = strike("", "ring", 73);
        assertTrue(ring.contains("earth_rend") && ring.contains("[hurt] Dev lost 28.0") && ring.contains("[blocks]"));
        // Vector from Dev's eye at (0.5, -60 + eye height, 0.5) to the boss face. Its yaw and
        // pitch, formatted with Locale.ROOT so decimals use a dot, make the tp face the gaze.
        Vec3 look = boss.facePosition().subtract(new Vec3(0.5, -60 + dev().getEyeHeight(), 0.5));
        String turn = String.format(Locale.ROOT, "%.2f %.2f", GrabPose.yaw(look), GrabPose.pitch(look));
        assertTrue(strike(turn, "gaze", 60).contains("[effect] Dev: minecraft:darkness"));
        for (BossRitual ritual : List.of(BossRitual.JUDGMENT, BossRitual.SIEGE, BossRitual.ECLIPSE)) {
            assertTrue(s.run("/obrania boss ritual " + ritual.name().toLowerCase(Locale.ROOT)).contains("abyss_chant"));
            // Each ritual plays the chant, becomes the boss's ritual and starts on its first
            // linked pattern.
            assertTrue(boss.ritual() == ritual && boss.pattern() == ritual.link(0));
        }
        s.run("/obrania set Dev 500");
        // At karma 500 the pattern command returns 0.
        assertEquals(0, s.result("obrania boss pattern palms"));
    }

    @Test
    void siegeBringsTwoWitnessesAndTheRetinueStopsAtTwelve() {
        s.run("/tick step 200", "/obrania boss ritual siege", "/tick step 150");
        List<Entity> retinue = boss.ownedMinions();
        // After 150 ticks of siege the retinue holds 12, 2 of them villagers; another summon
        // pattern leaves it at 12.
        assertTrue(retinue.size() == 12 && retinue.stream().filter(Villager.class::isInstance).count() == 2);
        s.run("/obrania boss pattern summon", "/tick step 150");
        assertEquals(12, boss.ownedMinions().size());
    }

    @Test
    void terrainEditsKeepToTheBudgetPerTickAndFollowTheSwitches() {
        s.config(HORROR, "boss", "terrainBlocksPerTick", 16);
        // Collects the count from every "[blocks] N changed" line printed during the intro.
        var counts = Pattern.compile("\\[blocks] (\\d+) changed").matcher(s.run("/tick step 200")).results()
                .map(m -> Integer.parseInt(m.group(1))).toList();
        // More than 50 edit ticks, none over the budget of 16, and at least one exactly at 16.
        assertTrue(counts.size() > 50 && counts.stream().allMatch(n -> n <= 16) && counts.contains(16));
        // With mobGriefing false, and separately with terrainDestruction false, the ring pattern
        // makes no block changes over 136 ticks.
        assertFalse(s.run("/gamerule mobGriefing false", "/obrania boss pattern ring", "/tick step 136").contains("[blocks]"));
        s.run("/gamerule mobGriefing true");
        s.config(HORROR, "boss", "terrainDestruction", false);
        assertFalse(s.run("/obrania boss pattern ring", "/tick step 136").contains("[blocks]"));
    }

    private int phaseAt(float health) {
        boss.setHealth(health);
        // One tick lets the boss read its new health before the phase is checked.
        s.game.tick(1);
        return boss.phase();
    }

    @Test
    void phasesRiseAtTwoThirdsAndOneThirdOfHealthAndReplayTheIntro() {
        s.run("/tick step 200");
        // The thresholds are fractions of 1024. Just above two thirds (about 682.67) stays phase 1
        // in SUMMON; exactly two thirds reaches phase 2 and replays INTRO.
        assertTrue(phaseAt(1024.0F * 2 / 3 + 0.01F) == 1 && boss.pattern() == SUMMON);
        assertTrue(phaseAt(1024.0F * 2 / 3) == 2 && boss.pattern() == INTRO);
        assertEquals(3, phaseAt(1024.0F / 3));
        assertEquals(3, phaseAt(1024.0F)); // never falls back
    }
}
