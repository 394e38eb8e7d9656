// Stand-in for Minecraft's class, not the real one: a half block in the lower or upper half, or a doubled one.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> TYPE = EnumProperty.create("type", SlabType.class);
    private static final List<AABB> BOTTOM = List.of(box(0, 0, 0, 16, 8, 16));
    private static final List<AABB> TOP = List.of(box(0, 8, 0, 16, 16, 16));
    private static final List<AABB> DOUBLE = List.of(FULL);

    public SlabBlock(Properties properties) {
        super(properties, Map.of(TYPE, SlabType.BOTTOM));
    }

    @Override
    public List<AABB> getCollisionBoxes(BlockState state) {
        return switch (state.getValue(TYPE)) {
            case BOTTOM -> BOTTOM;
            case TOP -> TOP;
            case DOUBLE -> DOUBLE;
        };
    }
}
