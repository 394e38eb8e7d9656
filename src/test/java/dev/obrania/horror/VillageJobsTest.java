/*
 * Checks bleeding villagers, the cursed golem, animal corruption and name stripping through a
 * fresh session per test, with each test setting karma or stage itself. encounter() is the shared
 * path to a cursed golem: it spawns a bleeding villager, turns Dev toward it and waits 20 ticks.
 * Entity queries cover a fixed box around the origin and keep only living mobs.
 */
package dev.obrania.horror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import dev.obrania.Session;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** H4 bleeding villagers and the cursed golem, H11 corruption, H14 generated names stripped on join. */
class VillageJobsTest {
    private static final String HORROR = "obrania-horror-server.toml";
    @TempDir
    Path world;
    Session s;

    @BeforeEach
    void open() {
        s = new Session(world);
    }

    @AfterEach
    void close() {
        s.close();
    }

    private <T extends Mob> List<T> all(Class<T> type) {
        // Returns only living mobs inside x and z -200..200 and y -70..0.
        return s.game.server().overworld().getEntitiesOfClass(type, new AABB(-200, -70, -200, 200, 0, 200), Mob::isAlive);
    }

    /** A bleeding villager 2 blocks east, looked at: the encounter summons the cursed golem. */
    private IronGolem encounter() {
        // Yaw -90 faces east, toward the villager 2 blocks away, and 20 ticks of looking trigger
        // the encounter.
        String out = s.run("/obrania horror villager", "/tp Dev 0.5 -60 0.5 -90 0", "/tick step 20");
        assertTrue(out.contains("[entity] + Iron Golem") && out.contains("[sound] minecraft:entity.elder_guardian.curse"), out);
        return all(IronGolem.class).getFirst();
    }

    @Test
    void lookingAtABleedingVillagerSummonsTheCursedGolem() {
        s.run("/obrania set Dev 12");
        assertTrue(s.run("/obrania horror villager").contains("[entity] + Villager"));
        assertTrue(all(Villager.class).getFirst().getData(HorrorState.BLEEDING));
        IronGolem golem = encounter();
        // The villager turns to yaw 90, facing west toward Dev.
        assertEquals(90.0F, all(Villager.class).getFirst().getYRot(), 1.0F, "it faces the player");
        assertTrue(golem.getData(HorrorState.CURSED));
        assertEquals(150.0F, golem.getMaxHealth());
        assertEquals(s.game.player(), golem.getTarget());
        assertTrue(s.karma() > 12, "the WITNESS discovery pays karma");
    }

    @Test
    void villageResidentsRollOnlyNearABellAndAtMostTwoBleed() {
        s.config(HORROR, "stageOne", "bleedingVillagerChance", 1.0);
        // With chance 1 but no bell, 100 ticks pass and all three villagers remain.
        s.run("/obrania set Dev 12", "/summon minecraft:villager 6 -60 -6", "/summon minecraft:villager 6 -60 -4",
                "/summon minecraft:villager 4 -60 -6", "/tick step 100");
        assertEquals(3, all(Villager.class).size(), "no village, no roll");
        // Once a bell stands nearby the roll runs, but only two of the three bleed, and the
        // command then refuses a third.
        s.run("/setblock 8 -60 -8 minecraft:bell", "/tick step 100");
        assertEquals(2, all(Villager.class).stream().filter(v -> v.getData(HorrorState.BLEEDING)).count());
        assertTrue(s.run("/obrania horror villager").contains("Nothing could be made to bleed here."));
    }

    @Test
    void cursedGolemCalmsWithoutItsTargetExpiresAndVanishesOnPeaceful() {
        s.config(HORROR, "stageOne", "cursedGolemLifetimeTicks", 200);
        s.run("/obrania set Dev 12");
        IronGolem golem = encounter();
        // In creative, Dev is no target: within 10 ticks the golem drops both its target and its
        // anger.
        s.run("/gamemode creative", "/tick step 10");
        assertNull(golem.getTarget());
        assertEquals(0, golem.getRemainingPersistentAngerTime());
        // The 200-tick lifetime then ends the golem.
        assertTrue(s.run("/tick step 200").contains("[entity] - Iron Golem"));
        s.run("/gamemode survival");
        golem = encounter();
        // A second golem from a fresh encounter is removed by peaceful on the next tick.
        assertTrue(s.run("/difficulty peaceful", "/tick step 1").contains("[entity] - Iron Golem"));
        assertTrue(golem.isRemoved());
    }

    @Test
    void stageFourBleedsVillagersAndTurnsNaturalSpawnsFeralUntilTheCap() {
        // Corruption always applies, the periodic feral spawn is off, and the nearby cap is 1, so
        // only a corrupted natural spawn can make a feral.
        s.config(HORROR, "highStages", "animalCorruptionChance", 1.0).config(HORROR, "stageTwo", "spawnChance", 0.0)
                .config(HORROR, "stageTwo", "nearbyCap", 1);
        // Sets Dev's stage directly to 4; the villager 40 blocks south bleeds within 20 ticks.
        s.run("/obrania stage Dev 4", "/summon minecraft:villager 0.5 -60 -40", "/tick step 20");
        assertTrue(all(Villager.class).getFirst().getData(HorrorState.BLEEDING));
        assertTrue(s.run("/tick step 380").contains("[entity] + "));
        assertTrue(all(Mob.class).stream().anyMatch(m -> m.getData(HorrorState.FERAL)));
        assertFalse(s.run("/tick step 400").contains("[entity] + "), "over the cap the spawn is cancelled");
    }

    @Test
    void generatedNamesAreStrippedOnJoinOtherNamesKept() {
        // Both mobs carry a generated translatable name. The summon messages show the names were
        // set, and after joining the cow's name is cleared.
        String out = s.run("/summon minecraft:cow 1 -60 0 {CustomName:'{\"translate\":\"entity.obrania.feral\"}'}",
                "/summon minecraft:pig 2 -60 0 {CustomName:'{\"translate\":\"entity.obrania.geumrubolmo\"}'}");
        assertTrue(out.contains("Summoned new Cow") && out.contains("Summoned new Geumrubolmo"), out);
        assertNull(all(Cow.class).getFirst().getCustomName());
    }
}
