// Stand-in for FML's class, not the real one: reads, corrects and writes the registered config files and fires their events.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();
    /** The file each loaded config was read from. */
    private final Map<ModConfig, Path> loaded = new LinkedHashMap<>();

    public void registerConfig(ModConfig config) {
        for (ModConfig other : configs)
            if (other.getFileName().equals(config.getFileName()))
                throw new IllegalStateException("Config file " + config.getFileName() + " is registered twice");
        configs.add(config);
    }

    public List<ModConfig> configs(ModConfig.Type type) {
        return configs.stream().filter(c -> c.getType() == type).toList();
    }

    /** Loads each config of that type from configDir/fileName (for SERVER: worldDir/serverconfig), then fires Loading. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs(type)) {
            Path file = configDir.resolve(config.getFileName());
            read(config, file);
            loaded.put(config, file);
            config.getContainer().getEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Reads each loaded config of that type from its file again, then fires Reloading. */
    public void reloadConfigs(ModConfig.Type type) {
        for (Map.Entry<ModConfig, Path> entry : List.copyOf(loaded.entrySet())) {
            ModConfig config = entry.getKey();
            if (config.getType() != type)
                continue;
            read(config, entry.getValue());
            config.getContainer().getEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    /** Fires Unloading for each loaded config of that type; afterwards its values can no longer be read. */
    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : List.copyOf(loaded.keySet())) {
            if (config.getType() != type)
                continue;
            config.getContainer().getEventBus().post(new ModConfigEvent.Unloading(config));
            config.getSpec().acceptConfig(null);
            loaded.remove(config);
        }
    }

    /** Missing file: written with defaults. Missing, mistyped or out-of-range values: defaults, written back. */
    private static void read(ModConfig config, Path file) {
        IConfigSpec spec = config.getSpec();
        boolean exists = Files.exists(file);
        CommentedConfig data;
        try {
            data = exists ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING)
                    : TomlFormat.newConfig();
        } catch (ParsingException e) {
            throw new IllegalStateException("Failed to parse config file " + file, e);
        }
        if (!exists || !spec.isCorrect(data)) {
            data = spec.correct(data);
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            TomlFormat.instance().createWriter().write(data, file, WritingMode.REPLACE);
        }
        spec.acceptConfig(data);
    }
}
