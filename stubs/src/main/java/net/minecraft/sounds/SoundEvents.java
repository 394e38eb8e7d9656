// Stand-in for Minecraft's SoundEvents, not the real one: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ELDER_GUARDIAN_CURSE = vanilla("entity.elder_guardian.curse");
    public static final SoundEvent IRON_GOLEM_DAMAGE = vanilla("entity.iron_golem.damage");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = vanilla("entity.lightning_bolt.thunder");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = vanilla("entity.player.attack.knockback");

    private static SoundEvent vanilla(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
