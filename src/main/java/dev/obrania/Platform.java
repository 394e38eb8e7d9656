package dev.obrania;

import dev.obrania.horror.HorrorConfig;
import dev.obrania.horror.HorrorModule;
import dev.obrania.horror.HorrorState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

/** The few points where the karma foundation meets the host and the horror module. */
public final class Platform {
    private Platform() {
    }

    /** Starts the horror module: nothing else calls HorrorModule.init. */
    public static void initVersionFeatures(IEventBus modBus, ModContainer container) {
        HorrorModule.init(modBus, container);
    }

    /** Operators (permission level 2) manage karma and the horror and boss commands. */
    public static boolean canManage(CommandSourceStack source) {
        return source.hasPermission(2);
    }

    /** A mob the horror module turned hostile counts as a hostile kill. */
    public static boolean isHorrorHostile(Mob mob) {
        return mob.getData(HorrorState.FERAL) || mob.getData(HorrorState.TWISTED) || mob.getData(HorrorState.CURSED);
    }

    /** Adds or replaces the player's modifier with id obrania:name on that attribute. */
    public static void modifier(ServerPlayer player, Holder<Attribute> attribute, String name, double amount,
                                AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance != null) {
            instance.addOrReplacePermanentModifier(new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath(Obrania.ID, name), amount, operation));
        }
    }

    /**
     * Karma's own text feedback is on while the horror module is disabled; while it runs, its client
     * draws the compact karma line (KarmaHud) instead.
     */
    public static boolean gameplayTextEnabled() {
        return !HorrorConfig.ENABLED.get();
    }
}
