// Stand-in for Minecraft's EntityType, not the real one: a registered kind of entity with its factory, size and traits.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds every listed type with its Builder and registers it under the default namespace when the
 * class loads. Entities then come from the type's factory, or from save data whose id names a
 * registered type.
 */
public class EntityType<T extends Entity> {
    /**
     * Many types here make plain Animal entities, unlike Minecraft, where each such type has its
     * own entity class, such as Armadillo for the armadillo.
     */
    public static final EntityType<Animal> ARMADILLO = register("armadillo", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.7F, 0.65F));
    public static final EntityType<Animal> AXOLOTL = register("axolotl", Builder.of(Animal::new, MobCategory.WATER_CREATURE).sized(0.75F, 0.42F));
    public static final EntityType<Bat> BAT = register("bat", Builder.of(Bat::new, MobCategory.AMBIENT).sized(0.5F, 0.9F));
    public static final EntityType<Animal> BEE = register("bee", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.7F, 0.6F));
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = register("block_display", Builder.of(Display.BlockDisplay::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<Animal> CAMEL = register("camel", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.7F, 2.375F));
    public static final EntityType<Animal> CAT = register("cat", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.6F, 0.7F));
    public static final EntityType<Chicken> CHICKEN = register("chicken", Builder.of(Chicken::new, MobCategory.CREATURE).sized(0.4F, 0.7F));
    public static final EntityType<Animal> COD = register("cod", Builder.of(Animal::new, MobCategory.WATER_AMBIENT).sized(0.5F, 0.3F));
    public static final EntityType<Cow> COW = register("cow", Builder.of(Cow::new, MobCategory.CREATURE).sized(0.9F, 1.4F));
    public static final EntityType<Animal> DOLPHIN = register("dolphin", Builder.of(Animal::new, MobCategory.WATER_CREATURE).sized(0.9F, 0.6F));
    public static final EntityType<Animal> DONKEY = register("donkey", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.3964844F, 1.5F));
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", Builder.of(EnderDragon::new, MobCategory.MONSTER).sized(16.0F, 8.0F).fireImmune().clientTrackingRange(10));
    public static final EntityType<Animal> FOX = register("fox", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.6F, 0.7F));
    public static final EntityType<Animal> FROG = register("frog", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.5F, 0.5F));
    public static final EntityType<Animal> GLOW_SQUID = register("glow_squid", Builder.of(Animal::new, MobCategory.WATER_CREATURE).sized(0.8F, 0.8F));
    public static final EntityType<Animal> GOAT = register("goat", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.9F, 1.3F));
    public static final EntityType<Hoglin> HOGLIN = register("hoglin", Builder.of(Hoglin::new, MobCategory.MONSTER).sized(1.3964844F, 1.4F));
    public static final EntityType<Animal> HORSE = register("horse", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", Builder.of(IronGolem::new, MobCategory.MISC).sized(1.4F, 2.7F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(6));
    public static final EntityType<Animal> LLAMA = register("llama", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.9F, 1.87F));
    public static final EntityType<Animal> MOOSHROOM = register("mooshroom", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.9F, 1.4F));
    public static final EntityType<Animal> MULE = register("mule", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<Animal> OCELOT = register("ocelot", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.6F, 0.7F));
    public static final EntityType<Animal> PANDA = register("panda", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.3F, 1.25F));
    public static final EntityType<Animal> PARROT = register("parrot", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.5F, 0.9F));
    public static final EntityType<Pig> PIG = register("pig", Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).clientTrackingRange(32));
    public static final EntityType<Animal> POLAR_BEAR = register("polar_bear", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.4F, 1.4F));
    public static final EntityType<Animal> PUFFERFISH = register("pufferfish", Builder.of(Animal::new, MobCategory.WATER_AMBIENT).sized(0.7F, 0.7F));
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Builder.of(Rabbit::new, MobCategory.CREATURE).sized(0.4F, 0.5F));
    public static final EntityType<Animal> SALMON = register("salmon", Builder.of(Animal::new, MobCategory.WATER_AMBIENT).sized(0.7F, 0.4F));
    public static final EntityType<Sheep> SHEEP = register("sheep", Builder.of(Sheep::new, MobCategory.CREATURE).sized(0.9F, 1.3F));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Builder.of(Skeleton::new, MobCategory.MONSTER).sized(0.6F, 1.99F).eyeHeight(1.74F));
    public static final EntityType<Animal> SKELETON_HORSE = register("skeleton_horse", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<Animal> SNIFFER = register("sniffer", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.9F, 1.75F));
    public static final EntityType<Animal> SQUID = register("squid", Builder.of(Animal::new, MobCategory.WATER_CREATURE).sized(0.8F, 0.8F));
    public static final EntityType<Animal> STRIDER = register("strider", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.9F, 1.7F).fireImmune());
    public static final EntityType<Animal> TADPOLE = register("tadpole", Builder.of(Animal::new, MobCategory.WATER_CREATURE).sized(0.4F, 0.3F));
    public static final EntityType<Animal> TRADER_LLAMA = register("trader_llama", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.9F, 1.87F));
    public static final EntityType<Animal> TROPICAL_FISH = register("tropical_fish", Builder.of(Animal::new, MobCategory.WATER_AMBIENT).sized(0.5F, 0.4F));
    public static final EntityType<Animal> TURTLE = register("turtle", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.2F, 0.4F));
    public static final EntityType<Villager> VILLAGER = register("villager", Builder.of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).eyeHeight(1.62F));
    public static final EntityType<WitherBoss> WITHER = register("wither", Builder.of(WitherBoss::new, MobCategory.MONSTER).sized(0.9F, 3.5F).fireImmune().clientTrackingRange(10));
    public static final EntityType<Animal> WOLF = register("wolf", Builder.of(Animal::new, MobCategory.CREATURE).sized(0.6F, 0.85F));
    public static final EntityType<Zoglin> ZOGLIN = register("zoglin", Builder.of(Zoglin::new, MobCategory.MONSTER).sized(1.3964844F, 1.4F).fireImmune());
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));
    public static final EntityType<Animal> ZOMBIE_HORSE = register("zombie_horse", Builder.of(Animal::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final String builtId;
    private String descriptionId;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                       int clientTrackingRange, String builtId) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.builtId = builtId;
    }

    private static <T extends Entity> EntityType<T> register(String path, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(path), builder.build(path));
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    /** A new entity of this type in the level, or null for types that cannot be made this way (the player). */
    public T create(Level level) {
        return factory.create(this, level);
    }

    /** Makes and loads a saved entity from its save data ("id" names the type). */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) return Optional.empty();
        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(id).create(level);
        if (entity != null) entity.load(tag);
        return Optional.ofNullable(entity);
    }

    public MobCategory getCategory() { return category; }

    public EntityDimensions getDimensions() { return dimensions; }

    public boolean fireImmune() { return fireImmune; }

    /** Tracking range in chunks. */
    public int clientTrackingRange() { return clientTrackingRange; }

    /** "entity.<namespace>.<path>", from the registered id. */
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            if (key == null) key = ResourceLocation.parse(builtId);
            descriptionId = "entity." + key.getNamespace() + "." + key.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    /** Whether standing in or on the block would harm this kind of entity: lava, unless it is fire immune. */
    public boolean isBlockDangerous(BlockState state) {
        // Only lava counts here. In Minecraft, fire, magma and lit campfires also harm types that
        // are not fire immune, and cactus, sweet berry bushes, wither roses and powder snow count
        // too unless the type is immune to them.
        return !fireImmune && state.getFluidState().is(FluidTags.LAVA);
    }

    @Override
    public String toString() { return getDescriptionId(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** For types whose entities are made elsewhere (the player): create returns null. */
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> sized(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> fireImmune() {
            fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int chunks) {
            clientTrackingRange = chunks;
            return this;
        }

        /** The client's copies follow the server every tick, so the interval is not kept. */
        public Builder<T> updateInterval(int ticks) {
            // The interval is dropped here, unlike Minecraft, where the builder stores it and the
            // server uses it to space the position updates it sends to clients.
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, dimensions, fireImmune, clientTrackingRange, id);
        }
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
