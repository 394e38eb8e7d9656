// Stand-in for Minecraft's class, not the real one: the natural spawn rules and a periodic animal spawn near players.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public final class NaturalSpawner {
    /** Every this many ticks each player may get one animal 24-40 blocks away, up to the cap around them. */
    public static final int ANIMAL_INTERVAL = 400, ANIMAL_CAP = 10;
    private static final List<EntityType<? extends Mob>> ANIMALS = List.of(EntityType.COW, EntityType.PIG, EntityType.SHEEP, EntityType.CHICKEN);

    private NaturalSpawner() {
    }

    /** A mob may stand in a block that has no collision, holds no fluid and does not hurt that type. */
    public static boolean isValidEmptySpawnBlock(BlockGetter level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) {
        return state.getCollisionBoxes().isEmpty() && fluid.isEmpty() && !type.isBlockDangerous(state);
    }

    /** The overworld's periodic animal spawn: FinalizeSpawnEvent (NATURAL) may cancel each one. */
    public static void spawnAnimals(ServerLevel level) {
        if (level.dimension() != Level.OVERWORLD || level.getGameTime() % ANIMAL_INTERVAL != 0
                || !level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) return;
        for (ServerPlayer player : level.players()) {
            if (level.getEntitiesOfClass(Animal.class, player.getBoundingBox().inflate(64.0)).size() >= ANIMAL_CAP) continue;
            double angle = level.random.nextDouble() * Math.PI * 2.0, distance = 24.0 + level.random.nextInt(17);
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance), z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
            BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            Mob animal = ANIMALS.get(level.random.nextInt(ANIMALS.size())).create(level);
            if (animal == null || !level.hasChunkAt(pos)) continue;
            animal.moveTo(x + 0.5, pos.getY(), z + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
            if (!isValidEmptySpawnBlock(level, pos, level.getBlockState(pos), level.getFluidState(pos), animal.getType())
                    || !level.getFluidState(pos.below()).isEmpty()
                    || !level.noCollision(animal)) continue;
            if (!NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(animal, level, MobSpawnType.NATURAL)).isSpawnCancelled()) level.addFreshEntity(animal);
        }
    }
}
