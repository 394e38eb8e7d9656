/*
 * Drives a Session over a JUnit temp world with commands and "/tick step", then checks the text
 * that the "frame" command returns: fills with colours, fog, vertex counts and camera lines. Setup
 * sets four chance keys in H to 0.0, and each test raises only the chances it needs. Each test
 * compares frames before and after stepping ticks to pin down when an effect starts and ends.
 */
package dev.obrania.horror.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;
import dev.obrania.horror.HorrorState;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The horror screen (C1), the red stage (C2), beams (C3) and the boss's presentation (C5), seen in `frame`. */
class ScreenJobsTest {
    static final String H = "obrania-horror-server.toml";
    @TempDir
    Path world;
    Session s;

    @BeforeEach
    void open() {
        s = new Session(world).config(H, "stageTwo", "spawnChance", 0.0).config(H, "highStages", "beamChance", 0.0)
                .config(H, "highStages", "apparitionChance", 0.0).config(H, "highStages", "landmarkChance", 0.0);
    }

    @AfterEach
    void close() {
        // This is reset before the session closes because the boss test sets hideGui on the shared
        // client. If that test fails between hiding and restoring, later tests would otherwise
        // render without a GUI.
        Minecraft.getInstance().options.hideGui = false;
        s.close();
    }

    private String frame() {
        return s.run("frame");
    }

    @Test
    void encounterRollsTheCameraAndItsVignetteFadesOverTheLast30Ticks() {
        s.config(H, "stageOne", "bleedingVillagerChance", 1.0);
        s.run("/obrania set Dev 12", "/obrania horror villager", "/tp Dev 0.5 -60 0.5 -90 0", "/tick step 20", "/difficulty peaceful");
        String out = frame();
        assertFalse(out.contains("roll 0.0, fov 70.0"), out);
        assertTrue(out.contains("fill 0 0 427 80 colour 6430000A to 0030000A") && out.contains("4 fills 427x2"), out);
        var mc = Minecraft.getInstance();
        // Steps to 15 ticks before the stored ENCOUNTER game time; if it were 200 at game time
        // 120, this steps 65. The fill's leading byte is then 32, half the 64 seen at the start,
        // and the last 15 ticks remove it.
        s.run("/tick step " + (mc.player.getData(HorrorState.ENCOUNTER) - mc.level.getGameTime() - 15));
        out = frame();
        assertTrue(out.contains("colour 3230000A to 0030000A") && out.contains("colour 10170007"), out);
        s.run("/tick step 15");
        assertFalse(frame().contains("30000A"));
    }

    @Test
    void grabHidesTheHandLocksTheFaceAndTheRendWashesTheDeathScreen() {
        s.config(H, "", "golemExecutionChance", 1.0).config(H, "", "grabTicks", 20);
        s.run("/summon minecraft:iron_golem 0.5 -60 2.5", "attack @e[type=minecraft:iron_golem]", "/tick step 5");
        // The second line of the frame text is the camera line. After the yaw is turned to 90, the
        // next frame must still hold that same line, with a non-zero roll.
        String camera = frame().split("\n")[1];
        Minecraft.getInstance().player.setYRot(90);
        String out = frame();
        assertTrue(out.contains(camera) && !camera.contains("roll 0.0") && out.contains("hand hidden"), out);
        assertTrue(out.contains("fill 0 0 427 48 colour 990B0000 to 000B0000"), out);
        // After 5 + 15 = 20 ticks since the attack, equal to grabTicks, the full-screen wash
        // shows; one more tick removes it.
        s.run("/tick step 15");
        assertTrue(frame().contains("fill 0 0 427 240 colour A0350008"));
        s.run("/tick step 1");
        assertFalse(frame().contains("350008"));
    }

    @Test
    void redStageFadesInSkyFogEdgesTintAndAshUnderOpenSky() {
        s.run("/obrania set Dev 300", "/tick step 20");
        String out = frame();
        assertTrue(out.contains("after_sky: 88 vertices") && out.contains("colour 01130009 to 00130009"), out);
        assertTrue(out.contains("grass_block} colour 8C2427") && out.contains("level re-rendered"), out);
        s.run("/tick step 40");
        out = frame();
        assertTrue(out.contains("fog 0.26 0.06 0.07") && out.contains("colour 28130009") && out.contains("minecraft:ash"), out);
        // Covering the column at 0, 0 takes away open sky, and 6 ticks later no ash is drawn.
        s.run("/setblock 0 -50 0 minecraft:dirt", "/tick step 6");
        assertFalse(frame().contains("ash"));
    }

    @Test
    void beamsWarnStrikeAndFlashForTwelveTicks() {
        s.run("/obrania set Dev 300", "/obrania horror beam", "/tick step 1");
        assertTrue(frame().contains("after_weather: 1344 vertices"));
        // At 1 + 89 = 90 ticks after the beam command, the vertex count has grown from 1344 to
        // 1568 and the flash fill appears; 12 more ticks clear it.
        s.run("/tick step 89");
        String out = frame();
        assertTrue(out.contains("after_weather: 1568 vertices") && out.contains("fill 0 0 427 80 colour 4B39000B"), out);
        s.run("/tick step 12");
        assertFalse(frame().contains("39000B"));
    }

    @Test
    void bossBarAtmosphereEntranceShotHazardsSkyAndDrone() throws InterruptedException {
        s.run("/obrania set Dev 600", "/obrania boss summon", "/tick step 1", "frame");
        Thread.sleep(300);
        String out = frame();
        assertTrue(out.contains("geumrubolmo: 768 vertices") && out.contains("fill 60 14 366 28 colour C7070607"), out);
        assertTrue(out.contains("colour 1A180309") && out.contains("playing obrania:void_drone") && !out.contains("\"Geumrubolmo\""), out);
        // Only a bar titled with the translatable key is claimed; a literal title is not.
        assertTrue(BossClient.ownsBar(Component.translatable("boss.obrania.health")) && !BossClient.ownsBar(Component.literal("x")));
        Minecraft.getInstance().options.hideGui = true;
        // With hideGui set, the boss bar fill seen above is not drawn.
        assertFalse(frame().contains("366 28"));
        Minecraft.getInstance().options.hideGui = false;
        s.run("/tick step 120");
        out = frame();
        assertTrue(out.contains("fov 55.0") && out.contains("gui layer hotbar hidden") && out.contains("fill 0 0 427 22 colour FF000000"), out);
        assertTrue(out.contains("in 2 draws: 1568 + 992"), out);
        assertNotNull(BossEntranceShot.frame(0));
        s.run("/gamemode spectator", "/tick step 1");
        // In spectator mode the entrance shot gives no frame, and both the drone and the bar fill
        // drop out.
        assertNull(BossEntranceShot.frame(0));
        out = frame();
        assertFalse(out.contains("void_drone") || out.contains("366 28"), out);
    }
}
