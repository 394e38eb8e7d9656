// Stand-in for FML's loading steps, not the real loader: finds the mod on the class path, constructs it and fires its setup events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The mod's static state (registers, configs, channels) lives as long as the JVM, so the mod is
 * loaded once; worlds started afterwards reuse it.
 */
public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private static ModContainer container;
    private static Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers;
    private static Map<Block, BlockColor> blockColors;

    private ModLoader() {
    }

    /**
     * Common steps: construct the mod, register its @EventBusSubscriber classes, then fire
     * RegisterEvent for each registry, EntityAttributeCreationEvent and RegisterPayloadHandlersEvent.
     */
    public static synchronized ModContainer load() {
        if (container != null)
            return container;
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource(MODS_TOML);
        if (toml == null)
            throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        String modId = readModId(toml);
        List<Class<?>> classes = scanClasses(toml, loader);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class next to " + toml));

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer mod = new ModContainer(modId, modBus);
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, mod);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
        // Both Dist values: the run is single-player, client and server in one process.
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)))
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }

        // NeoForge's own registries join the root registry when their class initialises.
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        for (Registry<?> registry : List.copyOf(collect(BuiltInRegistries.REGISTRY)))
            modBus.post(new RegisterEvent(registry.key(), registry));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        modBus.post(new RegisterPayloadHandlersEvent());
        container = mod;
        return mod;
    }

    /** The client's steps, after load(): collects entity renderer providers and block colour handlers. */
    public static synchronized void loadClient() {
        IEventBus modBus = load().getEventBus();
        if (entityRenderers != null)
            return;
        entityRenderers = Collections.unmodifiableMap(modBus.post(new EntityRenderersEvent.RegisterRenderers()).getRenderers());
        blockColors = Collections.unmodifiableMap(modBus.post(new RegisterColorHandlersEvent.Block()).getHandlers());
    }

    /** The renderer provider registered for each entity type (after loadClient). */
    public static Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers() {
        if (entityRenderers == null)
            throw new IllegalStateException("loadClient() has not run");
        return entityRenderers;
    }

    /** The colour handler registered for each block (after loadClient). */
    public static Map<Block, BlockColor> blockColors() {
        if (blockColors == null)
            throw new IllegalStateException("loadClient() has not run");
        return blockColors;
    }

    private static <T> List<T> collect(Iterable<T> values) {
        List<T> list = new ArrayList<>();
        values.forEach(list::add);
        return list;
    }

    /** The modId of the first [[mods]] entry. */
    private static String readModId(URL toml) {
        Config config = TomlFormat.instance().createParser().parse(toml);
        List<Config> mods = config.get("mods");
        if (mods == null || mods.isEmpty() || !(mods.getFirst().get("modId") instanceof String modId))
            throw new IllegalStateException("No [[mods]] modId in " + toml);
        return modId;
    }

    /** Every class in the class path entry (directory or jar) that holds the mods toml. */
    private static List<Class<?>> scanClasses(URL toml, ClassLoader loader) {
        List<String> names = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                    jar.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class")).forEach(names::add);
                }
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        // Sorted, so subscribers register in the same order on every file system.
        names.sort(null);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("module-info.class") || name.endsWith("package-info.class"))
                continue;
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // Classes only the host's launcher could load (such as mixins) are not candidates.
            }
        }
        return classes;
    }
}
