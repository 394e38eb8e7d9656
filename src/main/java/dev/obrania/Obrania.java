/*
 * Mod entry point that wires everything when constructed. It puts the attachment register and
 * config listener on the mod bus, registers the server config spec, and adds event and command
 * handlers to the game bus. It then passes both the bus and the container to
 * Platform.initVersionFeatures.
 */
package dev.obrania;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(Obrania.ID)
public final class Obrania {
    public static final String ID = "obrania";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Obrania(IEventBus modBus, ModContainer container) {
        KarmaAttachments.REGISTER.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, KarmaConfig.SPEC);
        modBus.addListener(KarmaConfig::onConfig);
        NeoForge.EVENT_BUS.register(KarmaEvents.class);
        NeoForge.EVENT_BUS.addListener(KarmaCommands::register);
        Platform.initVersionFeatures(modBus, container);
        LOGGER.info("OBRANIA karma foundation loaded");
    }
}
