// Stand-in for Minecraft's class, not the real one: a bottom-half stair whose tall back faces FACING.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;

public class StairBlock extends Block {
    public static final DirectionProperty FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public StairBlock(Properties properties) {
        super(properties, Map.of(FACING, Direction.NORTH));
    }

    @Override
    public List<AABB> getCollisionBoxes(BlockState state) {
        Direction facing = state.getValue(FACING);
        // The upper step covers the half of the block on the facing side.
        double minX = facing.getStepX() > 0 ? 8 : 0, maxX = facing.getStepX() < 0 ? 8 : 16;
        double minZ = facing.getStepZ() > 0 ? 8 : 0, maxZ = facing.getStepZ() < 0 ? 8 : 16;
        return List.of(box(0, 0, 0, 16, 8, 16), box(minX, 8, minZ, maxX, 16, maxZ));
    }
}
