/*
 * Drives a full game session through commands and ticks to check feral animals and waves. Each
 * test starts from a fresh temporary world with Dev's karma set to 30. It tunes the horror server
 * config through the session, runs commands, and reads the returned log text. Helpers gather
 * living entities across every loaded level and pick out those flagged through HorrorState
 * attachments, so tests count spawns without tracking ids.
 */
package dev.obrania.horror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.StreamSupport;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Feral animals (H5) and waves (H10); their caps, expiry and peaceful. */
class HuntJobsTest {
    private static final String HORROR = "obrania-horror-server.toml";
    @TempDir
    Path world;
    Session s;

    @BeforeEach
    void open() {
        s = new Session(world);
        s.run("/obrania set Dev 30");
    }

    @AfterEach
    void close() {
        s.close();
    }

    /**
     * Walks every level, not only the overworld, so nether spawns are seen too. Dead entities are
     * dropped, so killed or discarded mobs leave the counts.
     */
    private <T> List<T> all(Class<T> type) {
        return StreamSupport.stream(s.game.server().getAllLevels().spliterator(), false).flatMap(l -> StreamSupport.stream(l.getAllEntities().spliterator(), false))
                .filter(e -> e.isAlive() && type.isInstance(e)).map(type::cast).toList();
    }

    private List<Mob> ferals() {
        return all(Mob.class).stream().filter(mob -> mob.getData(HorrorState.FERAL)).toList();
    }

    private long twisted() {
        return all(Monster.class).stream().filter(mob -> mob.getData(HorrorState.TWISTED)).count();
    }

    private AnimalKinds.Habitat habitat(Mob mob) {
        return AnimalKinds.get(mob).habitat();
    }

    private double away(Mob mob) {
        return Math.hypot(mob.getX() - s.game.player().getX(), mob.getZ() - s.game.player().getZ());
    }

    private boolean refused(String command) {
        return s.run(command).contains("The world refused.");
    }

    @Test
    void huntPreviewNoticesChasesAndStrikesBySpecies() {
        s.config(HORROR, "stageTwo", "attackDamage", 5.0);
        s.run("/obrania horror hunt chicken");
        Mob chicken = ferals().getFirst();
        assertTrue(away(chicken) > 3 && away(chicken) < 8);
        Set<Integer> phases = new HashSet<>();
        String out = "";
        // Steps one tick at a time for up to 60 ticks and stops at the first hit. Each tick it
        // records the motion phase on the client copy of the chicken, so all four phases from
        // noticing to striking must appear.
        for (int i = 0; i < 60 && !out.contains("[hurt]"); i++) {
            out += s.run("/tick step 1");
            phases.add(s.game.client().level.getEntity(chicken.getId()).getData(HorrorState.MOTION).phase());
        }
        assertTrue(out.contains("animal_chicken_cry") && out.contains("[hurt] Dev lost 3.0 health (mob_attack)"), out);
        assertTrue(phases.containsAll(List.of(1, 2, 3, 4)), phases.toString());
        // The hit's own knockback (0.4), halved, plus the strike's 0.25.
        assertEquals(0.45, s.game.player().getDeltaMovement().horizontalDistance(), 0.01);
        // Within the next 160 ticks the chicken plays its breath sound, and using it is then
        // refused.
        assertTrue(s.run("/tick step 160").contains("animal_chicken_breath"));
        assertTrue(s.run("use @e[type=minecraft:chicken]").contains("[use] Chicken: refused"));
        // A hunt with no species still spawns an animal. The new feral is second in the list and
        // must live on land.
        s.run("/obrania horror hunt");
        assertEquals(AnimalKinds.Habitat.LAND, habitat(ferals().get(1)));
    }

    @Test
    void periodicSpawnsGoOutdoorsByHabitatAndExpire() {
        s.config(HORROR, "stageTwo", "spawnIntervalTicks", 100).config(HORROR, "stageTwo", "spawnChance", 1.0)
                .config(HORROR, "stageTwo", "lifetimeTicks", 200);
        // Dirt three blocks above Dev's feet roofs the spot, so the roll at tick 100 finds Dev
        // indoors and spawns nothing.
        s.run("/setblock 0 -57 0 minecraft:dirt", "/tick step 100");
        assertTrue(ferals().isEmpty());
        s.run("/setblock 0 -57 0 minecraft:air", "/tick step 100");
        Mob first = ferals().getFirst();
        assertTrue(away(first) > 15 && away(first) < 29 && habitat(first) != AnimalKinds.Habitat.WATER);
        // The 200-tick lifetime counts from this spawn: the feral is alive after 199 more ticks
        // and is discarded on the 200th.
        s.run("/tick step 199");
        assertTrue(first.isAlive() && s.run("/tick step 1").contains("(DISCARDED)"));
        // Flooding a shallow area 40 blocks around Dev makes later spawns aquatic, and the longer
        // lifetime keeps them through the 800 ticks.
        s.config(HORROR, "stageTwo", "lifetimeTicks", 2400).run("/fill -40 -61 -40 40 -58 40 minecraft:water", "/tick step 800");
        assertEquals(AnimalKinds.Habitat.WATER, habitat(ferals().getFirst()));
        s.run("/execute in minecraft:the_nether run tp 0 32 0", "/tick step 800");
        assertTrue(ferals().stream().anyMatch(mob -> habitat(mob) == AnimalKinds.Habitat.LAVA));
    }

    @Test
    void feralCapsAre16NearbyAnd48PerLevel() {
        s.config(HORROR, "stageTwo", "nearbyCap", 16);
        // At three spots 200 blocks apart, 16 hunts fill the nearby cap and the 17th is refused.
        // After 3 × 16 = 48, the level cap refuses even the fresh spot at -200.
        for (int x : new int[] {0, 200, 400}) {
            s.run("/tp Dev " + x + " -60 0");
            for (int i = 0; i < 16; i++) assertFalse(refused("/obrania horror hunt cow"));
            assertTrue(refused("/obrania horror hunt cow"));
        }
        s.run("/tp Dev -200 -60 0");
        assertTrue(refused("/obrania horror hunt cow"));
    }

    @Test
    void peacefulRefusesHuntsWavesAndSpawns() {
        s.config(HORROR, "stageTwo", "spawnIntervalTicks", 100).config(HORROR, "stageTwo", "spawnChance", 1.0);
        // With peaceful difficulty, hunts and waves are refused and the timed spawn at tick 100
        // produces nothing.
        s.run("/obrania set Dev 300", "/difficulty peaceful", "/tick step 100");
        assertTrue(refused("/obrania horror hunt cow") && refused("/obrania horror wave") && ferals().isEmpty());
    }

    @Test
    void periodicWaveOfFeralsTwistedMonstersAndABleedingVillager() {
        s.config(HORROR, "highStages", "waveIntervalTicks", 200);
        // One wave at tick 200 brings two land ferals, a bleeding villager, a zombie with an
        // unbreakable head item, and a skeleton with a bow aimed at Dev.
        s.run("/obrania set Dev 300", "/tick step 200");
        assertTrue(ferals().size() == 2 && ferals().stream().allMatch(mob -> habitat(mob) == AnimalKinds.Habitat.LAND));
        assertTrue(all(Villager.class).getFirst().getData(HorrorState.BLEEDING));
        Zombie zombie = all(Zombie.class).getFirst();
        Skeleton skeleton = all(Skeleton.class).getFirst();
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).has(DataComponents.UNBREAKABLE));
        assertTrue(skeleton.getItemBySlot(EquipmentSlot.MAINHAND).getItem() == Items.BOW && skeleton.getTarget() == s.game.player());
        // Killed wave mobs drop nothing. The surviving skeleton lasts 2390 + 10 = 2400 ticks after
        // the wave before it is discarded.
        s.run("/kill @e[type=minecraft:villager]", "/kill @e[type=minecraft:zombie]", "/tick step 2390");
        assertTrue(all(ItemEntity.class).isEmpty() && skeleton.isAlive());
        assertTrue(s.run("/tick step 10").contains("- Skeleton #" + skeleton.getId() + " (DISCARDED)"));
    }

    @Test
    void twistedCapsAre4NearbyAnd32PerLevel() {
        s.run("/obrania set Dev 300");
        for (int i = 0; i < 8; i++) {
            // Visits eight spots, four x values by two z values. For example, i = 5 gives x = 1 ×
            // 150 - 225 = -75 and z = 1 × 300 - 150 = 150. Three waves per spot still add only 4
            // twisted monsters, the nearby cap.
            s.run("/tp Dev " + (i % 4 * 150 - 225) + " -60 " + (i / 4 * 300 - 150), "/obrania horror wave", "/obrania horror wave", "/obrania horror wave");
            assertEquals(4 * (i + 1), twisted());
        }
        // A ninth spot adds none, because the level total is already 8 × 4 = 32.
        s.run("/tp Dev 0 -60 400", "/obrania horror wave");
        assertEquals(32, twisted());
    }
}
