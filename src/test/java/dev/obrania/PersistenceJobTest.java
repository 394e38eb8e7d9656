package dev.obrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import dev.obrania.horror.HorrorLandmarks;
import dev.obrania.horror.HorrorState;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** P1: what /save-all writes comes back when the world starts again on the same folder. */
class PersistenceJobTest {
    @TempDir
    Path world;

    @Test
    void karmaHudFlagsLedgerAndAGolemMidGrabSurviveARestart() throws Exception {
        Session s = new Session(world).horrorOff();
        s.run("/obrania hud");
        s.config("obrania-horror-server.toml", "", "enabled", true).config("obrania-horror-server.toml", "", "golemExecutionChance", 1.0);
        s.run("/obrania set Dev 30", "/obrania horror hunt cow", "/summon minecraft:iron_golem 0.5 -60 2.5",
                "attack @e[type=minecraft:iron_golem]", "/tick step 2");
        assertTrue(HorrorLandmarks.place(s.game.server().overworld(), new BlockPos(100, -60, 40), false));
        assertTrue(s.game.server().overworld().getEntitiesOfClass(IronGolem.class, s.game.player().getBoundingBox().inflate(8)).getFirst().isNoAi());
        s.run("/save-all");
        s.close();

        s = new Session(world);
        var level = s.game.server().overworld();
        assertEquals(30, s.karma());
        assertFalse(level.getEntitiesOfClass(IronGolem.class, s.game.player().getBoundingBox().inflate(8)).getFirst().isNoAi());
        assertTrue(level.getEntitiesOfClass(Mob.class, s.game.player().getBoundingBox().inflate(16), m -> m.getData(HorrorState.FERAL)).size() == 1);
        assertFalse(HorrorLandmarks.place(level, new BlockPos(90, -60, 20), false));
        s.horrorOff();
        assertEquals(1, s.result("obrania hud"));
        s.close();

        // A negative stored karma fails to decode and the player starts from the default.
        Path data = world.resolve("playerdata").resolve(s.game.player().getUUID() + ".dat");
        CompoundTag player = NbtIo.read(data);
        player.getCompound("neoforge:attachments").putInt("obrania:karma", -5);
        NbtIo.write(player, data);
        s = new Session(world);
        assertEquals(0, s.karma());
        s.close();
    }
}
