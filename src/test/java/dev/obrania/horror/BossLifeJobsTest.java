/*
 * Tests the boss's life cycle around a player: manual and automatic summons, death with echoes and
 * rewards, the presence claim, the ways an encounter ends, and relocation. Each test opens a fresh
 * world and keeps Dev's player. Helpers read the overworld's game time and its BossPresence claim,
 * and stream all loaded entities of a type. Summons, deaths and stops are checked against the
 * claim and against the next-encounter time kept in the player's persistent data.
 */
package dev.obrania.horror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Boss summon (B1) and end (B4), with the presence claim, contributors and relocation they rest on. */
class BossLifeJobsTest {
    @TempDir
    Path world;
    Session s;
    ServerPlayer dev;

    @BeforeEach
    void open() {
        s = new Session(world);
        dev = s.game.player();
    }

    @AfterEach
    void close() {
        s.close();
    }

    private long now() {
        // Game time in ticks, the clock used by claim deadlines and the next-encounter time.
        return s.game.server().overworld().getGameTime();
    }

    private boolean occupied() {
        return BossPresence.get(s.game.server().overworld()).occupied(now());
    }

    private List<GeumrubolmoEntity> bosses() {
        return all(GeumrubolmoEntity.class);
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Streams the overworld's entity iterable in order and keeps only instances of the type.
        return StreamSupport.stream(s.game.server().overworld().getAllEntities().spliterator(), false)
                .filter(type::isInstance).map(type::cast).toList();
    }

    private boolean near(Entity boss) { // 42-53 blocks away
        // Horizontal distance only, so the boss's height above Dev does not count.
        double away = boss.position().subtract(dev.position()).horizontalDistance();
        // Accepts 42 up to but not including 54 blocks.
        return away >= 42 && away < 54;
    }

    @Test
    void summonNeedsStageSixAnOpenSkyAndTheFreeClaim() {
        // At karma 0 the summon is refused in chat. At 600, a dirt block 10 above Dev also refuses
        // it with result 0.
        assertTrue(s.run("/obrania boss summon").contains("[chat] It cannot descend here."));
        s.run("/obrania set Dev 600", "/setblock 0 -50 0 minecraft:dirt");
        assertEquals(0, s.result("obrania boss summon"));
        s.run("/setblock 0 -50 0 minecraft:air");
        assertTrue(s.run("/obrania boss summon").contains("[entity] + Geumrubolmo"));
        GeumrubolmoEntity boss = bosses().get(0);
        // After the block is cleared, the boss spawns 42 to 53 blocks away and 28 above the
        // ground, and takes the claim.
        assertTrue(near(boss) && boss.getY() == -60 + 28 && occupied());
        // The next encounter is set 24000 ticks ahead, and a second summon is refused while the
        // claim is held.
        assertEquals(now() + 24000, dev.getPersistentData().getLong(BossEncounters.NEXT));
        assertEquals(0, s.result("obrania boss summon"));
    }

    @Test
    void automaticSummonOnlyForPlayersWhoNeverWonOffCooldownWithMobSpawning() {
        // No automatic summon happens in 100 ticks with mob spawning off, nor in 100 ticks while
        // Dev has a win recorded.
        s.run("/obrania set Dev 600", "/gamerule doMobSpawning false", "/tick step 100", "/gamerule doMobSpawning true");
        dev.getPersistentData().putInt(BossVictory.WINS, 1);
        s.run("/tick step 100");
        dev.getPersistentData().remove(BossVictory.WINS);
        // With the next encounter 150 ticks ahead, none comes by 100 ticks; one arrives within the
        // next 100.
        dev.getPersistentData().putLong(BossEncounters.NEXT, now() + 150);
        s.run("/tick step 100");
        assertTrue(bosses().isEmpty());
        s.run("/tick step 100");
        assertEquals(1, bosses().size());
    }

    @Test
    void deathEchoesRewardsOnlyContributorsWhoLoweredHealthAndCleansUp() {
        ServerPlayer alex = s.game.server().getPlayerList().login("Alex"), steve = s.game.server().getPlayerList().login("Steve");
        s.run("/obrania set Dev 600", "/obrania boss summon", "/tick step 1");
        GeumrubolmoEntity boss = bosses().get(0);
        // Hits are refused during the intro, and Alex never hits again, so Alex earns nothing.
        assertFalse(boss.hurt(alex.damageSources().playerAttack(alex), 10)); // refused during the intro
        // After 250 ticks Dev attacks through the console and Steve hits directly, so both lower
        // the boss's health.
        s.run("/tick step 250", "attack @e[type=obrania:geumrubolmo]");
        boss.hurt(steve.damageSources().playerAttack(steve), 10);
        assertFalse(boss.ownedMinions().isEmpty());
        while (dev.getInventory().add(new ItemStack(BossVictory.HALO.get()))) ; // full: the halo is dropped
        String out = s.run("/kill @e[type=obrania:geumrubolmo]");
        // Death spawns an echo of kind 1 and plays the death sound, and Steve receives a halo in
        // his inventory.
        assertTrue(out.contains("[entity] + Echo") && out.contains("obrania:boss_death") && out.contains("[item] Steve received 1 Fractured Halo"), out);
        assertEquals(1, all(BossEchoEntity.class).get(0).kind());
        ItemEntity dropped = all(ItemEntity.class).get(0);
        // Dev's halo is dropped instead, with no pickup delay.
        assertTrue(dropped.getItem().getItem() == BossVictory.HALO.get() && !dropped.hasPickUpDelay());
        assertTrue(alex.getInventory().items().isEmpty() && !alex.getPersistentData().contains(BossVictory.WINS));
        // Dev gets a win and is quiet. Minions go, the claim is released, and the next encounter
        // is 24000 ticks ahead.
        assertTrue(dev.getPersistentData().getInt(BossVictory.WINS) == 1 && BossVictory.quiet(dev));
        assertTrue(boss.ownedMinions().isEmpty() && !occupied());
        assertEquals(now() + 24000, dev.getPersistentData().getLong(BossEncounters.NEXT));
    }

    @Test
    void presenceClaimHasOneOwnerLapsesAtItsDeadlineAndOnlyTheHolderReleases() {
        var claims = BossPresence.get(s.game.server().overworld());
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        // a claims until time 100. b can neither claim nor is permitted at 99, and release by b, a
        // non-holder, changes nothing.
        assertTrue(claims.claim(a, 100, 0) && !claims.claim(b, 100, 0) && !claims.permits(b, 99));
        claims.release(b);
        // The deadline is exclusive: occupied at 99, free at 100, where b can claim until 200.
        // Releasing b then frees the claim.
        assertTrue(claims.occupied(99) && !claims.occupied(100) && claims.claim(b, 200, 100));
        claims.release(b);
        assertFalse(claims.occupied(100));
    }

    @Test
    void stopExpiryPeacefulAndDisabledEndItAndReleaseThePresence() {
        s.run("/obrania set Dev 600", "/obrania boss summon");
        // Stop returns 1 and releases the claim.
        assertEquals(1, s.result("obrania boss stop"));
        assertFalse(occupied());
        // A boss summoned by command with an expiry 50 ticks ahead holds the claim at 49 ticks and
        // is removed on the 50th.
        s.run("/summon obrania:geumrubolmo 30 -32 30 {ObraniaBossExpires:" + (now() + 50) + "L}", "/tick step 49");
        assertTrue(occupied() && s.run("/tick step 1").contains("[entity] - Geumrubolmo") && !occupied());
        assertEquals(1, s.result("obrania boss summon"));
        // Switching to peaceful for one tick ends the encounter and frees the claim, so summoning
        // works again.
        s.run("/difficulty peaceful", "/tick step 1", "/difficulty normal");
        assertFalse(occupied());
        assertEquals(1, s.result("obrania boss summon"));
        // Disabling the boss in config removes it on the next tick and frees the claim.
        s.config("obrania-horror-server.toml", "boss", "enabled", false).run("/tick step 1");
        assertTrue(bosses().isEmpty() && !occupied());
    }

    @Test
    void withNoEligiblePlayerNearItRelocatesOrEnds() {
        // Dev moves 200 blocks away; within 20 ticks the boss is 42 to 53 blocks from him again
        // and restarts its intro.
        s.run("/obrania set Dev 600", "/obrania boss summon", "/tp Dev 200 -60 0", "/tick step 20");
        GeumrubolmoEntity boss = bosses().get(0);
        assertTrue(near(boss) && boss.pattern() == BossPattern.INTRO);
        // At karma 0 no one is eligible. The boss is removed, the claim is freed and no
        // next-encounter time is set.
        s.run("/obrania set Dev 0", "/tick step 20");
        assertTrue(boss.isRemoved() && !occupied() && !dev.getPersistentData().contains(BossEncounters.NEXT));
    }
}
