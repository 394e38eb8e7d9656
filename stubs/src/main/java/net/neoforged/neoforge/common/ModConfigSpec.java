// Stand-in for NeoForge's class, not the real one: a config layout (paths, defaults, ranges, comments) and the values read into it.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private UnmodifiableConfig data;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
        for (ConfigValue<?> value : values)
            value.spec = this;
    }

    @Override
    public boolean isCorrect(UnmodifiableConfig config) {
        return values.stream().allMatch(value -> value.accepts(config.get(value.path)));
    }

    @Override
    public CommentedConfig correct(UnmodifiableConfig config) {
        CommentedConfig corrected = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            corrected.set(value.path, value.accepts(raw) ? raw : value.defaultValue);
            corrected.setComment(value.path, value.fileComment());
        }
        sectionComments.forEach((path, comment) -> corrected.setComment(path, indent(comment)));
        return corrected;
    }

    @Override
    public void acceptConfig(UnmodifiableConfig config) {
        this.data = config;
    }

    private Object read(List<String> path) {
        if (data == null)
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        return data.get(path);
    }

    /** TOML comments are written as "#" + line; a leading space keeps them readable. */
    private static String indent(String comment) {
        return comment.lines().map(line -> " " + line).collect(Collectors.joining("\n"));
    }

    /**
     * Only boolean, int and double values can be defined here, and comment takes a single string,
     * while NeoForge's builder also defines strings, enums, lists and longs and takes several
     * comment lines.
     */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> paths = new HashSet<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder() {
        }

        /** The comment for the next define or push. */
        public ModConfigSpec.Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public ModConfigSpec.Builder push(String name) {
            currentPath.add(name);
            if (comment != null)
                sectionComments.put(List.copyOf(currentPath), takeComment());
            return this;
        }

        public ModConfigSpec.Builder pop() {
            if (currentPath.isEmpty())
                throw new IllegalStateException("pop() without a matching push()");
            currentPath.removeLast();
            return this;
        }

        public ModConfigSpec.BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, takeComment()));
        }

        public ModConfigSpec.IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, takeComment(), min, max));
        }

        public ModConfigSpec.DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, takeComment(), min, max));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty())
                throw new IllegalStateException("push() without a matching pop(): " + currentPath);
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            if (!paths.add(path))
                throw new IllegalArgumentException("Config value " + String.join(".", path) + " is defined twice");
            return List.copyOf(path);
        }

        private String takeComment() {
            String taken = comment;
            comment = null;
            return taken;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The loaded value; the loader has already replaced a bad one by the default. */
        @Override
        public T get() {
            Object raw = spec.read(path);
            return accepts(raw) ? convert(raw) : defaultValue;
        }

        boolean accepts(Object raw) {
            return raw != null && defaultValue.getClass().isInstance(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        /** Extra comment lines, such as the allowed range. */
        String rangeComment() { return null; }

        String fileComment() {
            List<String> lines = new ArrayList<>();
            if (comment != null)
                lines.add(comment);
            if (rangeComment() != null)
                lines.add(rangeComment());
            lines.add("Default: " + defaultValue);
            return indent(String.join("\n", lines));
        }
    }

    public static class BooleanValue extends ModConfigSpec.ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ModConfigSpec.ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            return raw instanceof Integer value && value >= min && value <= max;
        }

        @Override
        String rangeComment() { return "Range: " + min + " ~ " + max; }
    }

    public static class DoubleValue extends ModConfigSpec.ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        /** Any number is accepted (a TOML "1" is an integer), as long as it is in range. */
        @Override
        boolean accepts(Object raw) {
            return raw instanceof Number value && value.doubleValue() >= min && value.doubleValue() <= max;
        }

        @Override
        Double convert(Object raw) { return ((Number) raw).doubleValue(); }

        @Override
        String rangeComment() { return "Range: " + min + " ~ " + max; }
    }
}
