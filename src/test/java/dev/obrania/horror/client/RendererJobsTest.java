/*
 * Renders frames on the session's client and checks what each horror renderer drew, using the
 * frame log text and FrameRecorder's recorded batches. Entities are looked up on the server by
 * registry key and mapped to their client copies by network id, so tests can compare server state
 * with what payloads delivered. face turns Dev toward an entity before a frame so it is in view,
 * and drawnHeight reads the vertical extent of a type's last batch. The distortion tests expect
 * the effects to wear off within 100 ticks.
 */
package dev.obrania.horror.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;
import dev.obrania.horror.BeamPayload;
import dev.obrania.horror.HorrorPayload;
import dev.obrania.horror.HorrorState;

import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.client.renderer.FrameRecorder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Renderers (C4), client state from payloads (C6), hidden name tags (H14), on the stand-in client's frame. */
class RendererJobsTest {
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

    private Entity server(String type) {
        // Returns the first overworld entity whose registry id matches, and throws if there is
        // none.
        return StreamSupport.stream(s.game.server().overworld().getAllEntities().spliterator(), false)
                .filter(e -> EntityType.getKey(e.getType()).toString().equals(type)).findFirst().orElseThrow();
    }

    private Entity client(Entity server) {
        return s.game.client().level.getEntity(server.getId());
    }

    /** Turns Dev at the origin to face the first entity of the type. */
    private void face(String type) {
        Entity e = server(type);
        // Minecraft yaw is atan2(-dx, dz) measured from Dev's block centre (0.5, 0.5). For
        // example, an entity at (0.5, 6) gives dx 0, dz 5.5 and yaw 0, facing south.
        double yaw = Math.toDegrees(Math.atan2(-(e.getX() - 0.5), e.getZ() - 0.5));
        // Pitch -10 tilts the view slightly upward.
        s.run("/tp Dev 0.5 -60 0.5 " + (float) yaw + " -10");
    }

    /** Height of what the type's renderer drew in the last frame. */
    private float drawnHeight(String type) {
        // Takes the bounds of the type's first recorded batch, where entries 1 and 4 give the low
        // and high Y.
        float[] box = FrameRecorder.batches().get(type).values().iterator().next().bounds();
        return box[4] - box[1];
    }

    @Test
    void warpedSpeciesAndTwistedRenderersDraw() {
        s.run("/obrania horror hunt cow", "/obrania horror hunt wolf", "/obrania horror wave", "/summon minecraft:pig 2 -60 5",
                "/summon minecraft:iron_golem -2 -60 7");
        // Moves every listed mob to one spot so all of them are drawn in the same frame.
        for (String type : new String[] {"cow", "wolf", "zombie", "skeleton"}) s.run("/tp @e[type=" + type + "] 0.5 -60 6");
        String out = s.run("/tick step 1", "frame");
        // The feral cow's face layer, and a plain stand-in quadruped for the wolf.
        for (String drawn : new String[] {"minecraft:cow: 36 vertices (entity_cutout_no_cull[minecraft:textures/block/black_concrete",
                "minecraft:cow: 16 vertices (eyes[", "minecraft:pig: 168 vertices", "minecraft:iron_golem: 192 vertices",
                "minecraft:wolf: 192 vertices", "minecraft:zombie: 168 vertices", "minecraft:skeleton: 168 vertices"})
            assertTrue(out.contains("[frame] " + drawn), drawn + "\n" + out);
    }

    @Test
    void bossAndEchoRenderersDraw() {
        s.run("/obrania horror vision");
        face("obrania:boss_echo");
        assertTrue(s.run("/tick step 1", "frame").contains("[frame] obrania:boss_echo: 20 vertices (entity_translucent["));
        // The boss is faced after 199 ticks, and the frame follows the 200th.
        s.run("/obrania set Dev 600", "/obrania boss summon", "/tick step 199");
        face("obrania:geumrubolmo");
        String out = s.run("/tick step 1", "frame");
        // The body (the placeholder mesh's five triangles), and the hazard rings and sky.
        assertTrue(out.contains("geumrubolmo: 20 vertices (entity_cutout_no_cull[") && out.contains("geumrubolmo: 1760 vertices (entity_translucent["), out);
    }

    @Test
    void otherSpeciesDistortionAndTwistedHeadsShapeTheDrawingWhileTheyLast() {
        // NoAI keeps both mobs in place, so the baseline heights compare like for like.
        s.run("/summon minecraft:horse 0.5 -60 5 {NoAI:1b}", "/summon minecraft:zombie -1.5 -60 5 {NoAI:1b}", "/tick step 1", "frame");
        float horse = drawnHeight("minecraft:horse"), zombie = drawnHeight("minecraft:zombie");
        // The plain zombie is replaced by the wave's zombie, which is moved to the same spot, so
        // any height change comes from the wave's version of the mob.
        s.run("/obrania horror animal", "/kill @e[type=zombie]", "/obrania horror wave");
        s.run("/tp @e[type=zombie] -1.5 -60 5", "/tick step 1", "frame");
        float distorted = drawnHeight("minecraft:horse");
        assertTrue(distorted > horse * 1.05F && drawnHeight("minecraft:zombie") > zombie * 1.1F, horse + " " + distorted);
        // Restored after each draw, so a second frame of the same tick draws the same shape.
        s.run("frame");
        assertEquals(distorted, drawnHeight("minecraft:horse"));
        // After 100 ticks the distortion has ended, and the horse draws at its baseline height.
        s.run("/tick step 100", "frame");
        assertEquals(horse, drawnHeight("minecraft:horse"), 1e-4);
    }

    @Test
    void payloadsApplyToTheClientCopiesOnly() {
        s.run("/obrania horror hunt bat", "/tick step 30");
        Entity bat = server("minecraft:bat");
        // The feral flag is what BatFlightMixin reads on the server; kind 9 brings it to the client copy.
        assertTrue(bat.getData(HorrorState.FERAL) && client(bat).getData(HorrorState.FERAL) && client(bat).level().isClientSide());
        // AnimalMotion.Update: the chase phase (2) with its start on the client's clock.
        assertEquals(2, client(bat).getData(HorrorState.MOTION).phase());
        assertEquals(bat.getData(HorrorState.MOTION), client(bat).getData(HorrorState.MOTION));
        s.run("/summon minecraft:horse 0.5 -60 2");
        Entity horse = server("minecraft:horse");
        // A payload sent straight to the client with these values leaves the horse undistorted,
        // while the server's own animal event distorts it.
        PacketDistributor.sendToPlayer(s.game.player(), new HorrorPayload(horse.getId(), UUID.randomUUID(), 0, 100, -1));
        s.run("/tick step 1");
        assertFalse(HorrorState.distorted(client(horse)));
        s.run("/obrania horror animal", "/obrania horror beam", "/tick step 1");
        assertTrue(HorrorState.distorted(client(horse)));
        assertEquals(1, BeamPayload.active(s.game.client().level).size());
    }

    @Test
    void nameTagsHideWhileDistorted() {
        s.run("/summon minecraft:horse 0.5 -60 5 {NoAI:1b,CustomName:'\"Bessie\"'}", "/tick step 1");
        // The name tag shows normally, is hidden while the horse is distorted, and returns within
        // 100 ticks.
        assertTrue(s.run("frame").contains("[frame] name tag \"Bessie\""));
        assertTrue(s.run("/obrania horror animal", "/tick step 1", "frame").contains("[frame] name tag of Bessie hidden"));
        assertTrue(s.run("/tick step 100", "frame").contains("[frame] name tag \"Bessie\""));
    }
}
