/*
 * Checks that state written by /save-all comes back when a second Session opens the same folder.
 * The first session builds the state: karma and a hidden HUD, a boss hit by Dev, a used altar, a
 * feral hunt animal, and a golem grab still in progress. The second test writes a negative karma
 * straight into the saved player file. It also summons a golem carrying the grab flag and loads
 * landmarks from an empty tag, checking how each of these is decoded.
 */
package dev.obrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import dev.obrania.horror.BossPresence;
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
    /**
     * File name of the horror module's server config, edited by the config helper.
     */
    private static final String H = "obrania-horror-server.toml";

    @TempDir
    Path world;

    private static IronGolem golem(Session s) {
        // The first iron golem within 8 blocks of Dev; getFirst throws if there is none.
        return s.game.server().overworld().getEntitiesOfClass(IronGolem.class, s.game.player().getBoundingBox().inflate(8)).getFirst();
    }

    @Test
    void stateBuiltBeforeSaveAllIsBackAfterTheNextStart() {
        Session s = new Session(world).horrorOff();
        s.run("/obrania hud");
        // The horror module is enabled after the HUD toggle. An execution chance of 1 makes the
        // golem hit always grab, and 400 grab ticks keep the grab active when the world is saved.
        s.config(H, "", "enabled", true).config(H, "", "golemExecutionChance", 1.0).config(H, "", "grabTicks", 400);
        // Stepping 201 ticks gets past the boss intro, so Dev's attack counts; this is what saves
        // phase 1 and Dev as a contributor. Karma 75 is set before the altar, hunt and golem
        // steps.
        s.run("/obrania set Dev 600", "/obrania boss summon", "/tick step 201", "attack @e[type=obrania:geumrubolmo]",
                "/obrania horror vision", "/obrania set Dev 75", "/tp Dev 64.5 -60 64.5", "/obrania horror altar",
                "/obrania horror hunt cow", "/summon minecraft:iron_golem 64.5 -60 66.5",
                "attack @e[type=minecraft:iron_golem]", "/tick step 2");
        // The grab has switched the golem's AI off at save time.
        assertTrue(golem(s).isNoAi());
        s.run("/save-all");
        s.close();

        // No horrorOff here, so the horror module stays enabled, as written to the config in the
        // first session.
        s = new Session(world);
        var level = s.game.server().overworld();
        assertEquals(75, s.karma());
        // The altar was used before the save, so the reloaded world refuses it.
        assertTrue(s.run("/obrania horror altar").contains("The world refused."));
        // Exactly one feral mob within 16 blocks, the one the hunt command turned.
        assertEquals(1, level.getEntitiesOfClass(Mob.class, s.game.player().getBoundingBox().inflate(16), m -> m.getData(HorrorState.FERAL)).size());
        // The golem saved mid-grab comes back with its AI on.
        assertFalse(golem(s).isNoAi());
        assertTrue(BossPresence.get(level).occupied(level.getGameTime()));
        assertTrue(s.run("/data get entity @e[type=obrania:geumrubolmo,limit=1]")
                .contains("ObraniaBossPhase: 1, ObraniaContributors: {" + s.game.player().getUUID() + ": 1b}"));
        // The echo entity reloads with its saved start time of 201 and a duration of 70.
        assertTrue(s.run("/data get entity @e[type=obrania:boss_echo,limit=1]").contains("Start: 201L, Duration: 70"));
        s.horrorOff();
        // The toggle returns 1, showing the HUD was still hidden after the restart.
        assertEquals(1, s.result("obrania hud"));
        s.close();
    }

    @Test
    void aNegativeKarmaIsRefusedAGolemNotFromDiskKeepsItsFlagAndABlankLedgerIsEmpty() throws Exception {
        Session s = new Session(world);
        s.run("/obrania set Dev 30", "/save-all");
        s.close();
        // A negative stored karma fails to decode and the player starts from the default.
        Path data = world.resolve("playerdata").resolve(s.game.player().getUUID() + ".dat");
        // The player's data file is edited between sessions, after /save-all has written it and
        // the server has stopped.
        CompoundTag player = NbtIo.read(data);
        player.getCompound("neoforge:attachments").putInt("obrania:karma", -5);
        NbtIo.write(player, data);
        s = new Session(world);
        // The negative stored value fails to decode, so karma reads 0.
        assertEquals(0, s.karma());

        // The golem is summoned with NoAI and a grab flag, and comes from a command rather than
        // from disk.
        s.run("/summon minecraft:iron_golem 3 -60 0 {NoAI:1b,NeoForgeData:{obrania_grab_previous_no_ai:0b}}");
        // Its NoAI stays set, because only a golem reloaded from disk has its AI restored.
        assertTrue(golem(s).isNoAi());
        var level = s.game.server().overworld();
        // A landmark ledger loaded from an empty tag holds no landmark at the origin.
        assertFalse(HorrorLandmarks.load(new CompoundTag(), level.registryAccess()).contains(new BlockPos(0, -60, 0), false));
        s.close();
    }
}
