// Stand-in for Minecraft's DamageSources, not the real one: makes damage sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess == null ? null : registryAccess.<DamageType>registry(Registries.DAMAGE_TYPE).orElse(null);
    }

    /** The registered type when the registry has it, else a plain type named after the key. */
    private Holder<DamageType> type(ResourceKey<DamageType> key, float exhaustion) {
        if (damageTypes != null) {
            var holder = damageTypes.getHolder(key);
            if (holder.isPresent()) return holder.get();
        }
        return Holder.direct(new DamageType(key.location().getPath(), exhaustion));
    }

    /** What /kill deals. */
    public DamageSource genericKill() { return new DamageSource(type(DamageTypes.GENERIC_KILL, 0.0F)); }

    public DamageSource fall() { return new DamageSource(type(DamageTypes.FALL, 0.0F)); }

    public DamageSource magic() { return new DamageSource(type(DamageTypes.MAGIC, 0.0F)); }

    public DamageSource indirectMagic(Entity direct, Entity causing) {
        return new DamageSource(type(DamageTypes.INDIRECT_MAGIC, 0.0F), direct, causing);
    }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(type(DamageTypes.MOB_ATTACK, 0.1F), mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(type(DamageTypes.PLAYER_ATTACK, 0.1F), player); }
}
