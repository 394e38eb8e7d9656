// Stand-in for NeoForge's class, not the real one: shared game-rule hooks.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class CommonHooks {
    /** Whether the entity may break or replace the block there: the chunk is loaded and mobGriefing is on. */
    public static boolean canEntityDestroy(Level level, BlockPos pos, LivingEntity entity) {
        return level.hasChunkAt(pos) && level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING);
    }
}
