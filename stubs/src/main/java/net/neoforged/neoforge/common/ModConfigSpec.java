// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class ModConfigSpec implements IConfigSpec {
    public static class BooleanValue extends ModConfigSpec.ConfigValue<Boolean> {
    }
    public static class Builder {
        public Builder() {}
        public ModConfigSpec build() { return null; }
        public ModConfigSpec.Builder comment(String p0) { return null; }
        public ModConfigSpec.BooleanValue define(String p0, boolean p1) { return null; }
        public ModConfigSpec.DoubleValue defineInRange(String p0, double p1, double p2, double p3) { return null; }
        public ModConfigSpec.IntValue defineInRange(String p0, int p1, int p2, int p3) { return null; }
        public ModConfigSpec.Builder pop() { return null; }
        public ModConfigSpec.Builder push(String p0) { return null; }
    }
    public static class ConfigValue<T> implements Supplier<T> {
        public T get() { return null; }
    }
    public static class DoubleValue extends ModConfigSpec.ConfigValue<Double> {
    }
    public static class IntValue extends ModConfigSpec.ConfigValue<Integer> {
    }
}
