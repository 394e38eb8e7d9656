// Stand-in for Minecraft's class, not the real one: the world's boolean game rules, by key or by their /gamerule name.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only three boolean rules exist in this stub, each key carrying its own default, whereas
 * Minecraft's GameRules registers many more rules, integer ones among them.
 */
public class GameRules {
    private static final Map<String, Key<BooleanValue>> KEYS = new LinkedHashMap<>();

    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", true);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = register("mobGriefing", true);
    public static final Key<BooleanValue> RULE_DOMOBLOOT = register("doMobLoot", true);

    private final Map<Key<BooleanValue>, BooleanValue> rules = new LinkedHashMap<>();

    /** Every rule at its default value. */
    public GameRules() {
        for (Key<BooleanValue> key : KEYS.values()) rules.put(key, new BooleanValue(key.defaultValue));
    }

    private static Key<BooleanValue> register(String id, boolean defaultValue) {
        Key<BooleanValue> key = new Key<>(id, defaultValue);
        KEYS.put(id, key);
        return key;
    }

    /** The key with that /gamerule name, or null. */
    public static Key<BooleanValue> byId(String id) { return KEYS.get(id); }

    public BooleanValue getRule(Key<BooleanValue> key) { return rules.get(key); }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() { return value; }

        public void set(boolean value) { this.value = value; }

        @Override
        public String toString() { return Boolean.toString(value); }
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        private Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        public String getId() { return id; }

        @Override
        public String toString() { return id; }
    }
}
