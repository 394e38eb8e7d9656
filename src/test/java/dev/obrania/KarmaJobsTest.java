/*
 * Tests karma gain from kills, stage effects, the action bar and HUD toggle, the status and admin
 * commands, the client HUD, reloaded thresholds and death handling. Each test types console lines
 * into a Session and checks the printed output or a command's result. Every test starts from a
 * fresh world in a temporary folder with the horror module off, kill gains of 5 and 2, and Dev at
 * karma 600. A static flag, read by a listener registered once on the NeoForge event bus, lets a
 * test cancel mob deaths. The flag is cleared after every test.
 */
package dev.obrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The karma jobs K1-K8, typed at the console of a world started on the stand-in host. */
class KarmaJobsTest {
    /**
     * Static because the listener registered in deathCanceller is shared by every test instance of
     * the class; only this flag changes per test.
     */
    private static boolean cancelDeaths;
    @TempDir
    Path world;
    Session s;

    @BeforeAll
    static void deathCanceller() {
        // Cancels a death only while cancelDeaths is set and only for a Mob, so the player's own
        // /kill deaths in other tests still go through.
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent event) -> event.setCanceled(cancelDeaths && event.getEntity() instanceof Mob));
    }

    @BeforeEach
    void open() {
        // horrorOff turns karma's chat and action-bar text on, which most assertions here read.
        s = new Session(world).horrorOff();
        // Stage 6 adds 20 attack damage, so one hit kills; gains are set apart to tell them from each other.
        s.config("obrania-server.toml", "karma", "hostileKillGain", 5).config("obrania-server.toml", "karma", "passiveKillGain", 2);
        // Starting at 600 puts Dev in stage 6 before any test runs, so each summoned mob dies from
        // one "attack" line.
        s.run("/obrania set Dev 600");
    }

    @AfterEach
    void close() {
        // Cleared before the session closes so that a test that set it cannot cancel deaths in the
        // next test.
        cancelDeaths = false;
        s.close();
    }

    /**
     * Gain is karma after minus karma before, for example 600 before and 605 after a zombie gives
     * 5.
     */
    private int gainFromKilling(String type) {
        int before = s.karma();
        // The mob is summoned beside Dev, hit once, and one tick is stepped, because the gain only
        // shows on the next tick.
        s.run("/summon minecraft:" + type + " 1 -60 0", "attack @e[type=minecraft:" + type + "]", "/tick step 1");
        return s.karma() - before;
    }

    @Test
    void killsGiveHostileAndPassiveGainOnTheNextTick() {
        // 5 is the hostileKillGain set in open and 2 is the passiveKillGain, so the two values
        // tell the kill kinds apart.
        assertEquals(5, gainFromKilling("zombie"));
        assertEquals(2, gainFromKilling("cow"));
    }

    @Test
    void spectatorsNeverCountCreativeOnlyWhenConfiguredCancelledDeathsNever() {
        // Spectator kills give 0 whatever the config. Creative kills give 0 until
        // countCreativeKills is true and then the passive 2. A cancelled death in survival gives 0
        // again.
        s.run("/gamemode spectator");
        assertEquals(0, gainFromKilling("cow"));
        s.run("/gamemode creative");
        assertEquals(0, gainFromKilling("cow"));
        s.config("obrania-server.toml", "karma", "countCreativeKills", true);
        assertEquals(2, gainFromKilling("cow"));
        cancelDeaths = true;
        s.run("/gamemode survival");
        assertEquals(0, gainFromKilling("cow"));
    }

    @Test
    void stagesApplyBonusesHealAndTell() {
        // Karma 75 moves Dev to stage 3. Max health reads 32.0 and current health equals it, so
        // the stage change also heals up to the new maximum.
        String out = s.run("/obrania set Dev 75", "/attribute @s minecraft:generic.max_health get");
        assertTrue(out.contains("[chat] Your karma shifts. Stage 3: Marked"), out);
        assertTrue(out.contains("for entity Dev is 32.0"), out);
        assertEquals(32.0F, s.game.player().getHealth());
        out = s.run("/obrania set Dev 600");
        assertTrue(out.contains("Stage 6: Judged") && out.contains("It is coming."), out);
        // Dropping to karma 0 removes the bonus, and both max health and health come back to 20.
        s.run("/obrania set Dev 0");
        assertEquals(20.0F, s.game.player().getMaxHealth());
        assertEquals(20.0F, s.game.player().getHealth());
    }

    @Test
    void actionBarEvery40TicksAndHudToggle() {
        s.run("/obrania set Dev 12");
        // The bar appears every 40 ticks; at karma 12 it reads "12 / 30", with 30 as the next
        // stage's threshold.
        assertTrue(s.run("/tick step 40").contains("[actionbar] Karma 12 / 30 - Stage 1: Stained"));
        // The hud toggle returns 0 when it hides the display. After that, 40 ticks print no karma
        // bar, and toggling back clears the bar with an empty line.
        assertEquals(0, s.result("obrania hud"));
        assertFalse(s.run("/tick step 40").contains("[actionbar] Karma"));
        String out = s.run("/obrania hud");
        assertTrue(out.contains("[actionbar] \n") && out.contains("Karma display shown."), out);
    }

    @Test
    void statusForAllWhileTextIsOnElseManagersOnly() {
        assertTrue(s.run("/obrania status").contains("[chat] Karma 600 - Stage 6: Judged. There is nothing further."));
        // After deop, Dev lacks level 2, yet bare /obrania still answers while karma's text is on.
        s.run("/obrania set Dev 11", "/deop Dev");
        assertTrue(s.run("/obrania").contains("[chat] Karma 11 / 30 - Stage 1: Stained"));
        // With the horror module enabled, status is refused for a non-manager and bare /obrania
        // returns 0.
        s.config("obrania-horror-server.toml", "", "enabled", true);
        assertTrue(s.run("/obrania status").contains("[error] Incorrect argument for command"));
        assertEquals(0, s.result("obrania"));
    }

    @Test
    void adminCommandsForManagersOnly() {
        // Subtracting 1000 from 600 stops at 0. Adding Integer.MAX_VALUE and then 5 stays at
        // Integer.MAX_VALUE rather than overflowing. "stage Dev 2" sets karma to 30.
        assertTrue(s.run("/obrania add Dev -1000").contains("Karma updated for 1 player(s)."));
        assertEquals(0, s.karma());
        s.run("/obrania add @a " + Integer.MAX_VALUE, "/obrania add Dev 5");
        assertEquals(Integer.MAX_VALUE, s.karma());
        s.run("/obrania stage Dev 2");
        assertEquals(30, s.karma());
        s.run("/obrania reset @s");
        assertEquals(0, s.karma());
        // set rejects a negative value, and after deop every admin command is refused.
        assertTrue(s.run("/obrania set Dev -1").contains("Integer must not be less than 0, found -1"));
        s.run("/deop Dev");
        assertTrue(s.run("/obrania set Dev 5").contains("[error] Incorrect argument for command"));
    }

    @Test
    void clientHudShowsKarmaUnlessHidden() {
        // After one tick the client draws "Karma 42" at 8 8; in spectator mode no text is drawn.
        s.run("/obrania set Dev 42", "/tick step 1");
        assertTrue(s.run("frame").contains("[gui] text \"Karma 42\" at 8 8"));
        s.run("/gamemode spectator", "/tick step 1");
        assertFalse(s.run("frame").contains("[gui] text"));
    }

    @Test
    void reloadedThresholdsAndBadOrderFallingBackButKeepingBonuses() {
        // With stage1 lowered to 5 and 7 extra health for stage 1, karma 5 already reads stage 1.
        s.config("obrania-server.toml", "thresholds", "stage1", 5).config("obrania-server.toml", "bonuses.stage1", "extraHealth", 7.0);
        s.run("/obrania set Dev 5");
        assertTrue(s.run("/obrania status").contains("Stage 1: Stained"));
        // Raising stage1 to 50 puts the thresholds out of order. Status then shows stage 0 with a
        // next threshold of 10. At karma 10, max health is 20 + 7 = 27, so the edited stage 1
        // bonus is kept.
        s.config("obrania-server.toml", "thresholds", "stage1", 50);
        assertTrue(s.run("/obrania status").contains("Karma 5 / 10 - Stage 0"));
        s.run("/obrania set Dev 10");
        assertEquals(27.0F, s.game.player().getMaxHealth());
    }

    @Test
    void deathKeepsKarmaAndHudToggleUnlessKeepOnDeathIsOff() {
        // Hiding the HUD and then dying keeps karma 600. The next toggle returns 1, which shows
        // the hidden state also survived death.
        s.run("/obrania hud", "/kill");
        assertEquals(600, s.karma());
        assertEquals(1, s.result("obrania hud"));
        // With keepOnDeath false, karma is 0 after the respawn.
        s.config("obrania-server.toml", "karma", "keepOnDeath", false);
        assertTrue(s.run("/kill").contains("[respawn] Dev respawned"));
        assertEquals(0, s.karma());
    }
}
