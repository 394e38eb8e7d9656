/*
 * Exercises beams, absolute power, ambient pacing and the horror config through a session with
 * Dev's karma at 300, reading both server state and the client copy. Beam checks count the beams
 * BeamPayload reports as active in the client level, so they show what reached the client. The
 * last two tests share startEverything and assertEverythingStopped. One starts every running
 * effect; the other checks that disabling horror, or switching to peaceful, tears them all down
 * and keeps them down for 100 ticks.
 */
package dev.obrania.horror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Beams (H9), absolute power (H12), pacing and world stage (H13), the horror config (H15); peaceful and enabled=false. */
class PowerAndPacingJobsTest {
    /**
     * NEXT names the persistent-data key that holds a player's next ambient event time.
     */
    private static final String HORROR = "obrania-horror-server.toml", NEXT = "obrania_next_ambient_event";
    @TempDir
    Path world;
    Session s;

    @BeforeEach
    void open() {
        s = new Session(world);
        s.run("/obrania set Dev 300");
    }

    @AfterEach
    void close() {
        s.close();
    }

    private ServerPlayer dev() {
        return s.game.player();
    }

    private int beamsOnClient() {
        return BeamPayload.active(s.game.client().level).size();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return StreamSupport.stream(s.game.server().overworld().getAllEntities().spliterator(), false)
                .filter(type::isInstance).map(type::cast).toList();
    }

    private boolean refused(String command) {
        return s.run(command).contains("The world refused.");
    }

    @Test
    void beamUnderOpenSkyWarnsThenStrikes() {
        // A block five blocks above Dev covers the sky, so the beam is refused.
        s.run("/setblock 0 -55 0 minecraft:dirt");
        assertTrue(refused("/obrania horror beam"));
        s.run("/setblock 0 -55 0 minecraft:air");
        assertTrue(s.run("/obrania horror beam", "/tick step 1").contains("beam_warning at 0 -60 0 volume 1.20"));
        assertEquals(1, beamsOnClient());
        // This is the rest of the 90-tick wind-up: three quieter warnings, then thunder and a
        // 6-point magic hit that leaves 94.
        String out = s.run("/tick step 89");
        assertEquals(3, out.split("beam_warning at 0 -60 0 volume 0.85").length - 1, out);
        assertTrue(out.contains("thunder") && out.contains("[hurt] Dev lost 6.0 health (magic), 94.0 left"), out);
        assertTrue(dev().hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && dev().hasEffect(MobEffects.WEAKNESS));
        s.run("/tick step 100");
        assertEquals(84.0F, dev().getHealth()); // five more hits of 2
    }

    @Test
    void absolutePowerScalesDamagePulsesAndRespawnsAtFullHealth() {
        // Without the stage-5 attack bonus a hit is 1 point, so the x4 shows.
        s.config("obrania-server.toml", "bonuses.stage5", "extraAttackDamage", 0.0);
        // Sets karma to 301 with three mobs around Dev; the attack command picks the nearest
        // zombie.
        s.run("/obrania set Dev 301", "/summon minecraft:zombie 1.5 -60 0.5", "/summon minecraft:zombie 3 -60 3", "/summon minecraft:cow 2 -60 -1");
        Zombie struck = all(Zombie.class).get(0), near = all(Zombie.class).get(1);
        String hit = "attack @e[type=minecraft:zombie,limit=1,sort=nearest]", out = s.run(hit);
        assertTrue(out.contains("[particle] minecraft:sweep_attack x8") && out.contains("attack.knockback"), out);
        // The splash's 10 is a player attack too, so it lands x4; the cow is neither hostile nor feral.
        assertTrue(struck.getHealth() == 16.0F && near.isDeadOrDying() && all(Cow.class).get(0).getHealth() == 10.0F);
        // A second swing right away shows no sweep. After the zombie, now aimed at Dev, hits for
        // 0.3 during 40 ticks, the sweep is back.
        assertFalse(s.run(hit).contains("sweep_attack"));
        struck.setTarget(dev());
        assertTrue(s.run("/tick step 40").contains("[hurt] Dev lost 0.3 health (mob_attack), 99.7 left"));
        assertTrue(s.run(hit).contains("sweep_attack"));
        s.run("/kill");
        assertEquals(100.0F, dev().getHealth());
    }

    @Test
    void nearTheBossBeamsCancelPowerIsBoundedAndVictoryQuietZeroesTheStage() {
        // Sets karma to 600, fires a beam, then summons the boss. One tick later the client holds
        // no beam, since beams near the boss are cancelled.
        s.run("/obrania set Dev 600", "/obrania horror beam", "/obrania boss summon", "/tick step 1");
        assertEquals(0, beamsOnClient());
        assertFalse(s.run("/tick step 200", "attack @e[type=obrania:geumrubolmo]").contains("thunder"));
        GeumrubolmoEntity boss = all(GeumrubolmoEntity.class).get(0);
        // Outside the counter window, the 21-point hit lands at 0.2 of its value: 1024 - 4.2.
        assertEquals(1024.0F - 21.0F * 0.2F, boss.getHealth(), 0.01F);
        while (!boss.counterOpen()) s.game.tick(1);
        s.run("attack @e[type=obrania:geumrubolmo]");
        // After ticking singly until the counter window opens, the same hit lands in full. The
        // total loss is 4.2 + 21 = 25.2, which equals 21 × 1.2.
        assertEquals(1024.0F - 21.0F * 1.2F, boss.getHealth(), 0.01F);
        dev().hurt(dev().damageSources().mobAttack(boss), 1.0F);
        assertEquals(72.0F, dev().getHealth()); // 28% of 100
        // Killing the boss zeroes the client's world stage and leaves the player quiet, so beams
        // are refused afterward.
        s.run("/kill @e[type=obrania:geumrubolmo]", "/tick step 1");
        assertEquals(0, s.game.client().player.getData(HorrorState.WORLD_STAGE));
        assertTrue(BossVictory.quiet(s.game.client().player) && refused("/obrania horror beam"));
    }

    @Test
    void ambientEventRestsNearbyPlayersAndTheStageReachesTheClient() {
        s.config(HORROR, "highStages", "beamChance", 1.0).config(HORROR, "highStages", "beamIntervalTicks", 100);
        // Alex, at 40 blocks, shares Dev's ambient rest. Steve, at 100 blocks, is out of range and
        // gets no key.
        ServerPlayer near = s.game.server().getPlayerList().login("Alex"), far = s.game.server().getPlayerList().login("Steve");
        s.run("/tp Alex 40 -60 0", "/tp Steve 100 -60 0", "/tick step 100");
        long next = dev().getPersistentData().getLong(NEXT);
        assertTrue(next >= 600 && next <= 900 && near.getPersistentData().getLong(NEXT) == next && !far.getPersistentData().contains(NEXT));
        // The beam's warning reaches clients within 96 blocks.
        assertTrue(near.connection.drainPending().stream().anyMatch(p -> p.channel().equals(BeamPayload.TYPE.id())));
        assertTrue(far.connection.drainPending().stream().noneMatch(p -> p.channel().equals(BeamPayload.TYPE.id())));
        // The rest holds: even with chance 1 and interval 100, no new first warning sounds in the
        // next 100 ticks.
        assertFalse(s.run("/tick step 100").contains("volume 1.20"));
        assertEquals(5, s.game.client().player.getData(HorrorState.WORLD_STAGE));
    }

    private long temporaryMobs() {
        // Counts overworld entities that carry any of the three temporary-mob flags.
        return all(Entity.class).stream().filter(e -> e.getData(HorrorState.FERAL) || e.getData(HorrorState.TWISTED) || e.getData(HorrorState.CURSED)).count();
    }

    /** Damage over time, a pending beam, a wave, an apparition and a cursed golem (the wave's villager looked at). */
    private void startEverything() {
        // The first beam strikes after 90 ticks and starts the damage over time; the second beam
        // stays pending.
        s.run("/obrania horror beam", "/tick step 90", "/obrania horror beam", "/obrania horror wave", "/obrania horror vision");
        Vec3 look = all(Villager.class).get(0).getEyePosition().subtract(dev().getEyePosition());
        // Locale.ROOT keeps a dot as the decimal mark, so the command parses under any default
        // locale. Twenty ticks of looking then summon the cursed golem.
        s.run(String.format(Locale.ROOT, "/tp Dev 0.5 -60 0.5 %.2f %.2f", GrabPose.yaw(look), GrabPose.pitch(look)), "/tick step 20");
        assertTrue(temporaryMobs() == 5 && dev().getPersistentData().contains(HighStages.DOT));
    }

    private void assertEverythingStopped() {
        // DOT is the persistent key that stays present while damage over time runs.
        assertTrue(temporaryMobs() == 0 && beamsOnClient() == 0 && !dev().getPersistentData().contains(HighStages.DOT));
        String out = s.run("/tick step 100");
        assertFalse(out.contains("[hurt]") || out.contains("thunder"), out);
        assertEquals(0, s.game.client().player.getData(HorrorState.WORLD_STAGE));
    }

    @Test
    void configSectionsAndEnabledFalseStopsEverything() throws Exception {
        // Reads the horror config from the world's serverconfig folder. It must already hold the
        // enabled flag and the four sections.
        String toml = Files.readString(world.resolve("serverconfig/" + HORROR));
        assertTrue(Stream.of("\nenabled = true", "[stageOne]", "[stageTwo]", "[highStages]", "[boss]").allMatch(toml::contains), toml);
        startEverything();
        // Turning horror off also removes the echo, which peaceful leaves in place.
        s.horrorOff().run("/tick step 1");
        assertTrue(all(BossEchoEntity.class).isEmpty());
        assertEverythingStopped();
        assertTrue(refused("/obrania horror wave"));
    }

    @Test
    void peacefulStopsEverythingButTheApparition() {
        startEverything();
        s.run("/difficulty peaceful", "/tick step 1");
        assertEverythingStopped();
    }
}
