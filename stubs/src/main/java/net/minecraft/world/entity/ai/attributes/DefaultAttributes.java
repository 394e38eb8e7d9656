// Stand-in for Minecraft's DefaultAttributes, not the real one: each living entity type's attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> VANILLA = new HashMap<>();
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ADDED = new HashMap<>();

    static {
        // Suppliers hold only the attributes this stub defines, so Minecraft's others for a type
        // are absent, such as the player's attack speed and luck, the bee's and parrot's flying
        // speed or the horse's jump strength.
        VANILLA.put(EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.BLOCK_BREAK_SPEED).build());
        VANILLA.put(EntityType.IRON_GOLEM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0).add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0).add(Attributes.ATTACK_DAMAGE, 15.0).build());
        VANILLA.put(EntityType.VILLAGER, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5).build());
        VANILLA.put(EntityType.ZOMBIE, Monster.createMonsterAttributes().add(Attributes.FOLLOW_RANGE, 35.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23).add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0).build());
        VANILLA.put(EntityType.SKELETON, Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25).build());
        VANILLA.put(EntityType.ENDER_DRAGON, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 200.0).build());
        VANILLA.put(EntityType.WITHER, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 300.0).add(Attributes.MOVEMENT_SPEED, 0.6)
                .add(Attributes.FOLLOW_RANGE, 40.0).add(Attributes.ARMOR, 4.0).build());
        AttributeSupplier hoglin = Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 40.0).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6).add(Attributes.ATTACK_DAMAGE, 6.0).build();
        VANILLA.put(EntityType.HOGLIN, hoglin);
        VANILLA.put(EntityType.ZOGLIN, hoglin);
        // The other creatures: max health and movement speed.
        creature(EntityType.COW, 10, 0.2);
        creature(EntityType.MOOSHROOM, 10, 0.2);
        creature(EntityType.PIG, 10, 0.25);
        creature(EntityType.SHEEP, 8, 0.23);
        creature(EntityType.CHICKEN, 4, 0.25);
        creature(EntityType.RABBIT, 3, 0.3);
        creature(EntityType.BAT, 6, 0.7);
        creature(EntityType.HORSE, 22, 0.225);
        creature(EntityType.DONKEY, 15, 0.175);
        creature(EntityType.MULE, 15, 0.175);
        creature(EntityType.SKELETON_HORSE, 15, 0.2);
        creature(EntityType.ZOMBIE_HORSE, 15, 0.2);
        creature(EntityType.LLAMA, 22, 0.175);
        creature(EntityType.TRADER_LLAMA, 22, 0.175);
        creature(EntityType.CAT, 10, 0.3);
        creature(EntityType.OCELOT, 10, 0.3);
        creature(EntityType.WOLF, 8, 0.3);
        creature(EntityType.FOX, 10, 0.3);
        creature(EntityType.PANDA, 20, 0.15);
        creature(EntityType.POLAR_BEAR, 30, 0.25);
        creature(EntityType.GOAT, 10, 0.2);
        creature(EntityType.CAMEL, 32, 0.09);
        creature(EntityType.ARMADILLO, 12, 0.14);
        creature(EntityType.BEE, 10, 0.3);
        creature(EntityType.PARROT, 6, 0.2);
        creature(EntityType.FROG, 10, 1.0);
        creature(EntityType.TADPOLE, 6, 1.0);
        creature(EntityType.TURTLE, 30, 0.25);
        creature(EntityType.AXOLOTL, 14, 1.0);
        creature(EntityType.DOLPHIN, 10, 1.2);
        creature(EntityType.COD, 3, 0.7);
        creature(EntityType.SALMON, 3, 0.7);
        creature(EntityType.PUFFERFISH, 3, 0.7);
        creature(EntityType.TROPICAL_FISH, 3, 0.7);
        creature(EntityType.SQUID, 10, 0.7);
        creature(EntityType.GLOW_SQUID, 10, 0.7);
        creature(EntityType.SNIFFER, 14, 0.1);
        creature(EntityType.STRIDER, 20, 0.175);
    }

    private static void creature(EntityType<? extends LivingEntity> type, double maxHealth, double speed) {
        VANILLA.put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, maxHealth).add(Attributes.MOVEMENT_SPEED, speed).build());
    }

    /** What EntityAttributeCreationEvent put for a type; it replaces the vanilla supplier. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        ADDED.put(type, supplier);
    }

    /**
     * A type in neither map throws here; many Minecraft types, such as the creeper, spider or
     * enderman, have no entry in this stub.
     */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = ADDED.getOrDefault(type, VANILLA.get(type));
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return supplier;
    }

}
