// Stand-in for Minecraft's class, not the real one: a lantern standing on a block or hanging under one.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class LanternBlock extends Block {
    public static final BooleanProperty HANGING = BooleanProperty.create("hanging");
    private static final List<AABB> STANDING = List.of(box(5, 0, 5, 11, 9, 11));
    private static final List<AABB> HANGS = List.of(box(5, 1, 5, 11, 10, 11));

    public LanternBlock(Properties properties) {
        super(properties, Map.of(HANGING, false));
    }

    @Override
    public List<AABB> getCollisionBoxes(BlockState state) {
        return state.getValue(HANGING) ? HANGS : STANDING;
    }
}
