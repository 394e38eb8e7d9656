// Stand-in for Minecraft's class, not the real one: an immutable value, a block plus one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    /** Made by Block for its default state; other states come from setValue. */
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() { return block; }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Property " + property + " is not part of " + this);
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Property " + property + " is not part of " + this);
        if (!property.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Value " + value + " is not allowed for property " + property + " of " + this);
        if (value.equals(values.get(property))) return this;
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return BlockTags.contains(tag, block); }

    public boolean isAir() { return block.isAir(); }

    public FluidState getFluidState() { return block.getFluidState(this); }

    public boolean hasBlockEntity() { return block.hasBlockEntity(); }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.defaultDestroyTime(); }

    /** Collision boxes in block-local coordinates (0 to 1); move them by the block position to use them. */
    public List<AABB> getCollisionBoxes() { return block.getCollisionBoxes(this); }

    /** True when entities collide with this state at all. */
    public boolean blocksMotion() { return !getCollisionBoxes().isEmpty(); }

    /**
     * A face is sturdy when the collision boxes cover all of it. Shapes are made of sixteenths, so
     * testing the centre of each sixteenth square of the face is exact.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        List<AABB> boxes = getCollisionBoxes();
        for (int a = 0; a < 16; a++) {
            for (int b = 0; b < 16; b++) {
                double u = (a + 0.5) / 16, v = (b + 0.5) / 16;
                if (boxes.stream().noneMatch(box -> coversFacePoint(box, face, u, v))) return false;
            }
        }
        return true;
    }

    // u and v are the two coordinates across the face, taken in x, y, z order without the face's own axis.
    private static boolean coversFacePoint(AABB box, Direction face, double u, double v) {
        if (face.getStepX() != 0) {
            return (face.getStepX() > 0 ? box.maxX >= 1 : box.minX <= 0) && within(box.minY, box.maxY, u) && within(box.minZ, box.maxZ, v);
        }
        if (face.getStepY() != 0) {
            return (face.getStepY() > 0 ? box.maxY >= 1 : box.minY <= 0) && within(box.minX, box.maxX, u) && within(box.minZ, box.maxZ, v);
        }
        return (face.getStepZ() > 0 ? box.maxZ >= 1 : box.minZ <= 0) && within(box.minX, box.maxX, u) && within(box.minY, box.maxY, v);
    }

    private static boolean within(double min, double max, double value) { return value > min && value < max; }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() { return 31 * System.identityHashCode(block) + values.hashCode(); }

    /** Written as in commands, e.g. {@code minecraft:red_candle[candles=3,lit=true]}. */
    @Override
    public String toString() {
        String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(block));
        if (values.isEmpty()) return id;
        return id + values.keySet().stream()
                .sorted((a, b) -> a.getName().compareTo(b.getName()))
                .map(property -> property.getName() + "=" + valueName(property))
                .collect(Collectors.joining(",", "[", "]"));
    }

    private <T extends Comparable<T>> String valueName(Property<T> property) {
        return property.getName(getValue(property));
    }
}
