/*
 * Places a short-lived boss echo on the ground about 23 blocks from a player at stage 3 or higher,
 * 0.75 radians to one side of where they are looking, and plays an apparition sound. nearby
 * returns false without spawning in any of these cases: the stage is too low, an echo or a
 * vision-tagged block display is within 96 blocks, the chunks around the spot are not loaded, the
 * ground there is more than 10 blocks above or below the player, or an 8 × 8.8 × 8 box at the spot
 * would collide.
 */
package dev.obrania.horror;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Apparition {//*Distant figure spawned off to the side of the player's view.*/
	public static final String EXPIRES = "obrania_display_expires";
	/**
	 * Block displays carrying this tag within 96 blocks stop a new apparition.
	 */
	public static final String VISION = "obrania_apparition";

	public static boolean nearby(ServerPlayer player) {
		if (HighStages.stage(player) < 3)
			return false;
		var level = player.serverLevel();
		if (!level.getEntitiesOfClass(BossEchoEntity.class, player.getBoundingBox().inflate(96.0))
				.isEmpty()
				|| !level.getEntitiesOfClass(Display.BlockDisplay.class, player.getBoundingBox().inflate(96.0),
				d -> d.getPersistentData().getBoolean(VISION)).isEmpty()) return false;
		var look = player.getLookAngle();
		// The heading is taken in the horizontal plane only, so pitch has no effect; cos and sin
		// below rebuild the offset from it.
		double base = Math.atan2(look.z, look.x);
		double angle = base + (player.getRandom().nextBoolean() ? 0.75 : -0.75);
		var target = player.position().add(Math.cos(angle) * 23.0,0.0,Math.sin(angle) * 23.0);
		var column = BlockPos.containing(target);
		// Checked before reading the heightmap, so the spot's chunks must already be loaded.
		if (!level.hasChunksAt(column.offset(-5,0,-5), column.offset(5,10,5))) return false;
		int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				column.getX(), column.getZ());
		if (Math.abs(surface-player.getY()) > 10F) return false;
		target = new Vec3(target.x,surface+0.1,target.z);
		if (!level.noCollision(new AABB(target.add(-4,0,-4),target.add(4,8.8,4))))
			return false;
		// The echo faces the player and lasts 70 ticks; a materialPreview of false passes mode 0.
		var spawned = spawn(level, target, GrabPose.yaw(player.position().subtract(target)), 70, false);
		if (spawned.isEmpty())
			return false;
		level.playSound(null, column, BossAudio.APPARITION.get(), SoundSource.AMBIENT, 0.8F,1F);
		return true;
	}

	public static List<BossEchoEntity> spawn(ServerLevel level, Vec3 center, float yaw,
			int ticks, boolean materialPreview) {
		// materialPreview selects mode 2; otherwise mode 0 is used.
		BossEchoEntity echo = BossEchoEntity.spawn(level, center, yaw, ticks, materialPreview ? 2 : 0);
		// A null from spawn becomes an empty list, which nearby treats as failure and plays no
		// sound.
		return echo == null ? List.of() : List.of(echo);
	}//*Spawns a single echo entity.*/
}
