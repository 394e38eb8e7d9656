/*
 * Tests the horror module's animal death effects, golem executions and animal retaliation by
 * typing console lines into a fresh world. Each test first sets the stage-one retaliation chance
 * to 0, so hits on animals do not strike back, and grabTicks to 10. Each test then raises the
 * chance it needs. Helpers kill rabbits and return the next tick's output, count the cry sounds in
 * that output, summon golems, and read grab state from HorrorModule. One test closes its own
 * session and clears the field, which the after-each check allows for.
 */
package dev.obrania.horror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Animal death effects (H1), golem executions (H2) and retaliation (H3), typed at the console. */
class AnimalAndGolemJobsTest {
    @TempDir
    Path world;
    /**
     * Set to null by a test that closes the session itself, so close does not stop it twice.
     */
    Session s;

    @BeforeEach
    void open() {
        s = new Session(world);
        set("stageOne", "retaliationChance", 0.0).set("", "grabTicks", 10);
    }

    @AfterEach
    void close() {
        // The null check skips a session already closed and cleared inside a test.
        if (s != null) s.close();
    }

    private AnimalAndGolemJobsTest set(String section, String key, Object value) {
        // Chainable so a test can set several horror keys in one line.
        s.config("obrania-horror-server.toml", section, key, value);
        return this;
    }

    /** Kills rabbits, one hit each (stage 2+ hits for 3); returns the next tick's output. */
    private String killRabbits(int karma, int count) {
        // Each rabbit is summoned and attacked in its own run, and the effects are read from the
        // single tick that follows.
        s.run("/obrania set Dev " + karma);
        for (int i = 0; i < count; i++) s.run("/summon minecraft:rabbit 1.5 -60 0.5", "attack @e[type=minecraft:rabbit]");
        return s.run("/tick step 1");
    }

    private int cries(String out) {
        // Counts occurrences by splitting: output with two cries splits into three pieces, giving
        // 2.
        return out.split("animal_rabbit_cry").length - 1;
    }

    private IronGolem golemAt(double x) {
        s.run("/summon minecraft:iron_golem " + x + " -60 2.5");
        // A thin box at the summon point with only living golems, so a golem killed earlier in the
        // same test is never picked.
        return s.game.server().overworld().getEntitiesOfClass(IronGolem.class, new AABB(x, -60, 2, x, -59, 3), g -> g.isAlive()).getFirst();
    }

    private boolean grabbed() {
        return HorrorModule.isGrabbed(s.game.player().getUUID());
    }

    @Test
    void killedAnimalCriesAndBleedsAndTheCommandPicksTheNearest() {
        set("", "animalDeathChance", 1.0);
        // Karma 30 is stage 2. The killed rabbit cries at its death spot at volume 0.80 and bleeds
        // dark red dust.
        String out = killRabbits(30, 1);
        assertTrue(out.contains("[sound] obrania:animal_rabbit_cry at 1 -60 0 volume 0.80"), out);
        assertTrue(out.contains("[particle] minecraft:dust 0.35 0.01 0.03 0.80"), out);
        // With the rabbit dead, the command finds no animal. Once a cow at 20 and a pig at 6
        // exist, it picks the nearer pig.
        assertTrue(s.run("/obrania horror animal").contains("[chat] No animal close enough to suffer"));
        out = s.run("/summon minecraft:cow 20 -60 0.5", "/summon minecraft:pig 6 -60 0.5", "/obrania horror animal");
        assertTrue(out.contains("obrania:animal_pig_cry") && !out.contains("cow_cry"), out);
    }

    @Test
    void stageThreeBonusAddsToTheChance() {
        set("", "animalDeathChance", 0.0).set("", "stageThreeChanceBonus", 1.0);
        // The base chance is 0, so stage 2 (karma 30) gets no cry. Stage 3 (karma 75) adds the
        // bonus of 1 and always cries.
        assertEquals(0, cries(killRabbits(30, 1)));
        assertEquals(1, cries(killRabbits(75, 1)));
    }

    @Test
    void atMostSixVoicesPerLevelEveryTwentyTicks() {
        set("", "animalDeathChance", 1.0);
        // Eight kills in one tick all bleed, giving 8 dust lines, but only 6 cries play in that
        // level's 20-tick window.
        String out = killRabbits(30, 8);
        assertEquals(8, out.split("minecraft:dust").length - 1, out);
        assertEquals(6, cries(out));
        // These 19 ticks plus the next kill's tick make 20, so a new window opens and one cry
        // plays again.
        s.run("/tick step 19");
        assertEquals(1, cries(killRabbits(30, 1)));
    }

    @Test
    void golemHitLiftsThePlayerBlocksGolemHitsAndEndsInTheReckoning() {
        set("", "golemExecutionChance", 1.0);
        // The golem stands at x 0.5, z 2.5, next to Dev.
        IronGolem golem = golemAt(0.5);
        // With grabTicks 10, after 9 ticks the grab holds. Dev is lifted above the ground at z 2.5
        // + GrabPose.DISTANCE and the golem's AI is off.
        s.run("attack @e[type=minecraft:iron_golem]", "/tick step 9");
        assertTrue(grabbed() && golem.isNoAi());
        assertTrue(s.game.player().getY() > -60.0 && s.game.player().getZ() == 2.5 + GrabPose.DISTANCE);
        // A golem attack on the held player is refused.
        assertFalse(s.game.player().hurt(golem.damageSources().mobAttack(golem), 5.0F));
        // The tenth tick ends the grab in the reckoning death, and both the grab and NoAI are
        // cleared.
        String out = s.run("/tick step 1");
        assertTrue(out.contains("[death] Dev died (reckoning)"), out);
        assertFalse(grabbed() || golem.isNoAi());
    }

    @Test
    void executeNeedsAGolemNearStageBelowFiveAndCooldownAndStoppingReleases() {
        set("", "golemCooldownTicks", 20);
        // With no golem near, execute only reports that in chat.
        assertTrue(s.run("/obrania horror execute").contains("[chat] No iron golem close enough"));
        IronGolem golem = golemAt(0.5);
        s.run("/obrania set Dev 300");
        // At karma 300 execute returns 0; at karma 0 it returns 1 and kills Dev 10 ticks later.
        assertEquals(0, s.result("obrania horror execute"));
        s.run("/obrania set Dev 0");
        assertEquals(1, s.result("obrania horror execute"));
        assertTrue(s.run("/tick step 10").contains("[death] Dev died (reckoning)"));
        // The cooldown runs from the death. At 19 ticks after the death execute is refused, and at
        // 20 it is accepted.
        s.run("/tick step 19");
        assertEquals(0, s.result("obrania horror execute"));
        s.run("/tick step 1");
        assertEquals(1, s.result("obrania horror execute"));
        // The session stops mid-grab, and the golem gets its AI back.
        s.close();
        // Cleared so the after-each close is skipped.
        s = null;
        assertFalse(golem.isNoAi());
    }

    @Test
    void grabBreaksWithoutDeathAndGivesTheGolemItsAiBack() {
        set("", "grabTicks", 100);
        // Five ways to break a grab: creative mode, teleporting away, killing the golem, placing a
        // block near the golem, and leaving for the Nether. The %1$s slot takes the spot's x.
        List<String> breaks = List.of("/gamemode creative", "/tp @s %1$s -60 20", "/kill @e[type=minecraft:iron_golem]",
                "/setblock %1$s -59 3 minecraft:dirt", "/execute in minecraft:the_nether run tp 0.5 32 0.5");
        for (int i = 0; i < breaks.size(); i++) {
            // Spots 10 blocks apart (x 0.5, 10.5, 20.5 and so on) keep each golem and block
            // separate from the others.
            double x = 10 * i + 0.5;
            s.run("/gamemode survival", "/tp @s " + x + " -60 0.5");
            IronGolem golem = golemAt(x);
            assertEquals(1, s.result("obrania horror execute"));
            String out = s.run(String.format(breaks.get(i), x), "/tick step 1");
            // Each break releases Dev and restores the golem's AI within one tick, with no death.
            assertFalse(grabbed() || golem.isNoAi() || out.contains("[death]"), out);
        }
    }

    @Test
    void hitAnimalStrikesBackAfterItsWindupWithKnockback() {
        set("stageOne", "retaliationChance", 1.0);
        // Karma 12 is stage one, and with the retaliation chance at 1 every hit on the pig is
        // answered.
        s.run("/obrania set Dev 12", "/summon minecraft:pig 1.5 -60 0.5");
        // The strike waits out a 5-tick windup, then lands on the 6th tick for 4 damage.
        assertFalse(s.run("attack @e[type=minecraft:pig]", "/tick step 5").contains("[hurt]"));
        String out = s.run("/tick step 1");
        assertTrue(out.contains("[hurt] Dev lost 4.0 health (mob_attack), 20.0 left"), out);
        // The knockback pushes Dev toward negative x, away from the pig at x 1.5.
        assertTrue(s.game.player().getDeltaMovement().x < 0);
    }

    @Test
    void retaliateNeedsStageOneAnAnimalInReachAndCooldown() {
        // Moves the pig back beside Dev after ticks in which it may have wandered.
        String pigBack = "/tp @e[type=minecraft:pig,limit=1] 1.5 -60 0.5";
        s.run("/summon minecraft:pig 1.5 -60 0.5");
        // At karma 0 retaliate returns 0; at stage one (karma 12) it returns 1.
        assertEquals(0, s.result("obrania horror retaliate"));
        s.run("/obrania set Dev 12");
        assertEquals(1, s.result("obrania horror retaliate"));
        // 39 ticks later, with Dev and the pig side by side, the command still reports no animal
        // close enough. One more tick ends the 40-tick cooldown and it succeeds again.
        s.run("/tick step 39", "/tp @s 0.5 -60 0.5", pigBack);
        assertTrue(s.run("/obrania horror retaliate").contains("[chat] No animal close enough to strike"));
        s.run("/tick step 1", pigBack);
        assertEquals(1, s.result("obrania horror retaliate"));
        // With Dev 5 blocks away before the windup ends, the strike lands on no one.
        assertFalse(s.run("/tp @s 5 -60 0.5", "/tick step 6").contains("[hurt]"));
    }
}
