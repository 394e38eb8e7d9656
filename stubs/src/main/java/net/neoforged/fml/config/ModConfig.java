// Stand-in for FML's class, not the real one: one config file of a mod (type, spec, owner, file name).
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }

    public IConfigSpec getSpec() { return spec; }

    public String getFileName() { return fileName; }

    ModContainer getContainer() { return container; }

    public enum Type {
        SERVER;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
}
