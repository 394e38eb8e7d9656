// Stand-in for Minecraft's class, not the real one: a kind of block with its state properties, strength and shape.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

public class Block {
    /** setBlock flags: notify neighbours (1) and clients (2). */
    public static final int UPDATE_ALL = 3;
    public static final AABB FULL = box(0, 0, 0, 16, 16, 16);

    private final float destroySpeed;
    private final List<AABB> shape;
    private final boolean air;
    private final boolean blockEntity;
    private final Fluid fluid;
    private final BlockState defaultState;

    public Block(Properties properties) {
        this(properties, Map.of());
    }

    /** {@code defaults} holds every property this block's states carry, with its default value. */
    protected Block(Properties properties, Map<Property<?>, Comparable<?>> defaults) {
        this.destroySpeed = properties.destroySpeed;
        this.shape = properties.shape;
        this.air = properties.air;
        this.blockEntity = properties.blockEntity;
        this.fluid = properties.fluid;
        this.defaultState = new BlockState(this, defaults);
    }

    /** A box given in sixteenths of a block, as block models are drawn. */
    public static AABB box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /** Hardness: -1 means unbreakable. */
    public float defaultDestroyTime() { return destroySpeed; }

    public boolean isAir() { return air; }

    public boolean hasBlockEntity() { return blockEntity; }

    public FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }

    /** The collision boxes of a state of this block, in block-local coordinates (0 to 1). */
    public List<AABB> getCollisionBoxes(BlockState state) { return shape; }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }

    /** What a block is made of, set once when the block is created. */
    public static class Properties {
        private float destroySpeed;
        private List<AABB> shape = List.of(FULL);
        private boolean air;
        private boolean blockEntity;
        private Fluid fluid = Fluids.EMPTY;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroySpeed) {
            this.destroySpeed = destroySpeed;
            return this;
        }

        public Properties noCollission() { return shape(); }

        /** Collision boxes in block-local coordinates; none for blocks that entities pass through. */
        public Properties shape(AABB... boxes) {
            this.shape = List.of(boxes);
            return this;
        }

        public Properties air() {
            this.air = true;
            return noCollission();
        }

        public Properties liquid(Fluid fluid) {
            this.fluid = fluid;
            return strength(100.0F).noCollission();
        }

        public Properties blockEntity() {
            this.blockEntity = true;
            return this;
        }
    }
}
