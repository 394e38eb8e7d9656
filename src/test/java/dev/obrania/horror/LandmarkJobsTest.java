/*
 * Runs commands in a fresh session with Dev's karma at 300 to check landmarks, the one-time karma
 * for seeing them, and apparitions. Built sites are found by parsing the block-change line the
 * session logs. The corner in that line plus the site's half-width gives the centre, which then
 * places Dev for the viewing checks. The last test calls HorrorLandmarks.place directly on the
 * overworld to check the per-region ledger.
 */
package dev.obrania.horror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obrania.Session;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Landmarks (H6), discoveries (H7) and apparitions (H8); the landmark region ledger, discoveries once only. */
class LandmarkJobsTest {
    /**
     * Captures the changed-block count and the corner of the changed area in the overworld.
     */
    private static final Pattern BUILT = Pattern.compile("\\[blocks] (\\d+) changed in minecraft:overworld from \\[(-?\\d+), (-?\\d+), (-?\\d+)]");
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

    /** The centre of the site whose blocks the output reports, checked for its size and distance from the player. */
    private BlockPos built(String out, int blocks, int r, double near, double far) {
        Matcher m = BUILT.matcher(out);
        assertTrue(m.find() && m.group(1).equals("" + blocks), out);
        // Adds r to the corner's x and z to get the centre: an altar (r = 2) logged from [10, -60,
        // 10] has its centre at (12, -60, 12).
        BlockPos c = new BlockPos(Integer.parseInt(m.group(2)) + r, Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)) + r);
        double d = Math.hypot(c.getX() + 0.5 - s.game.player().getX(), c.getZ() + 0.5 - s.game.player().getZ());
        assertTrue(d >= near - 1 && d <= far + 1, "distance " + d);
        return c;
    }

    private String tp(double x, double y, double z, double yaw, double pitch) {
        return "/tp Dev " + x + " " + y + " " + z + " " + yaw + " " + pitch;
    }

    @Test
    void altarsComeAtStageThreeAndTemplesAtFive() {
        s.config("obrania-horror-server.toml", "highStages", "altarIntervalTicks", 200)
                .config("obrania-horror-server.toml", "highStages", "landmarkChance", 1.0);
        s.run("/obrania set Dev 50");
        // At karma 50 the timer fires but no altar is built; at 75 the same interval yields one.
        assertFalse(s.run("/tick step 200").contains("[blocks]"));
        s.run("/obrania set Dev 75");
        built(s.run("/tick step 200"), 36, 2, 12, 27);
        assertTrue(s.run("/obrania horror temple").contains("The world refused."));
        s.run("/obrania set Dev 300");
        built(s.run("/obrania horror temple"), 349, 5, 22, 33);
    }

    @Test
    void seenLandmarksAwardKarmaOnceEvenAfterDeath() {
        BlockPos altar = built(s.run("/obrania horror altar"), 36, 2, 12, 27);
        // Places Dev four blocks south of the altar centre, facing north (yaw 180) and slightly
        // down, so the altar is in view.
        String view = tp(altar.getX() + 0.5, altar.getY(), altar.getZ() + 4.5, 180, 10);
        String out = s.run(view, "/tick step 40");
        assertTrue(out.contains("[particle] minecraft:soul x12 at " + (altar.getX() + 0.5)), out);
        // Seeing the altar adds 45 to the starting 300. Dying and looking again adds nothing.
        assertEquals(345, s.karma());
        s.run("/kill", view, "/tick step 40");
        assertEquals(345, s.karma());
        BlockPos temple = built(s.run("/obrania horror temple"), 349, 5, 22, 33);
        s.run(tp(temple.getX() + 0.5, temple.getY() + 2, temple.getZ() + 1.5, 180, 20), "/tick step 40");
        // The temple adds 120 more: 345 + 120 = 465.
        assertEquals(465, s.karma());
    }

    @Test
    void visionShowsOneEchoBesideTheViewUntilItFades() {
        assertTrue(s.run("/obrania horror vision").contains("[sound] obrania:apparition"));
        assertTrue(s.run("/obrania horror vision").contains("The world refused."));
        List<BossEchoEntity> echoes = s.game.server().overworld().getEntitiesOfClass(BossEchoEntity.class, s.game.player().getBoundingBox().inflate(96));
        assertEquals(1, echoes.size());
        // The echo stands 23 blocks away horizontally and 0.75 radians to the side of Dev's gaze,
        // which is checked through the cosine of the angle.
        Vec3 to = echoes.getFirst().position().subtract(s.game.player().position());
        assertEquals(23, to.horizontalDistance(), 0.01);
        assertEquals(Math.cos(0.75), s.game.player().getLookAngle().dot(to.multiply(1, 0, 1).normalize()), 0.01);
        Vec3 look = to.add(0, 3 - s.game.player().getEyeHeight(), 0);
        // Minecraft yaw is atan2(-x, z), and pitch is negative when looking up. The aim point is 3
        // blocks above the echo's feet.
        double yaw = Math.toDegrees(Math.atan2(-look.x, look.z)), pitch = -Math.toDegrees(Math.atan2(look.y, look.horizontalDistance()));
        s.run(tp(s.game.player().getX(), -60, s.game.player().getZ(), yaw, pitch), "/tick step 69");
        // Looking at the echo for 69 ticks adds 30 karma, and the echo leaves on the 70th tick.
        assertEquals(330, s.karma());
        assertTrue(s.run("/tick step 1").contains("[entity] - Echo"));
    }

    @Test
    void eachRegionHoldsOneAltarAndOneTempleOnClearSoilAwayFromTheLiving() {
        ServerLevel level = s.game.server().overworld();
        // A cow near x 40 and deepslate under x 70 make those two spots refuse, while the spot at
        // x 100 succeeds.
        s.run("/summon minecraft:cow 40 -60 41", "/setblock 70 -61 41 minecraft:deepslate");
        assertFalse(HorrorLandmarks.place(level, new BlockPos(40, -60, 40), false));
        assertFalse(HorrorLandmarks.place(level, new BlockPos(70, -60, 40), false));
        assertTrue(HorrorLandmarks.place(level, new BlockPos(100, -60, 40), false));
        // Refused because this region already holds the altar placed at x 100, and nothing is
        // built.
        assertFalse(HorrorLandmarks.place(level, new BlockPos(20, -60, 100), false));
        assertTrue(level.getBlockState(new BlockPos(20, -59, 100)).isAir());
        // x -10 lies in another region, so a second altar fits there.
        assertTrue(HorrorLandmarks.place(level, new BlockPos(-10, -60, 40), false));
        // Temples keep a separate ledger, so the spot refused for an altar accepts a temple.
        assertTrue(HorrorLandmarks.place(level, new BlockPos(20, -60, 100), true));
        assertFalse(HorrorLandmarks.place(level, new BlockPos(200, -60, 200), true));
        assertTrue(HorrorLandmarks.place(level, new BlockPos(260, -60, 200), true));
        assertTrue(level.getBlockState(new BlockPos(100, -59, 40)).is(Blocks.CRYING_OBSIDIAN));
        // contains answers by region: (0, 0, 127) never held a placement, yet the altar ledger
        // reports it.
        assertTrue(HorrorLandmarks.get(level).contains(new BlockPos(0, 0, 127), false));
    }
}
