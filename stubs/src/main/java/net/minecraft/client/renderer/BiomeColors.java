// Stand-in for Minecraft's BiomeColors, not the real one: the stand-in world has a single biome,
// so the average around any position is that biome's colour, the default one.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;

public class BiomeColors {
    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) { return GrassColor.getDefaultColor(); }

    public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) { return FoliageColor.getDefaultColor(); }
}
