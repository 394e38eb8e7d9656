// Stand-in for Minecraft's TranslatableContents, not the real one: a translation key and its arguments,
// rendered through a language lookup the runtime installs.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.function.Function;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static volatile Function<String, String> language = key -> key;

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** Sets the key-to-template lookup (a null result means "no entry" and shows the key). */
    public static void setLanguage(Function<String, String> lookup) {
        language = lookup;
    }

    public String getKey() { return key; }

    /** The template with %s / %1$s filled by the arguments; components are shown by their text. */
    @Override
    public String text() {
        String template = language.apply(key);
        if (template == null) template = key;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(template, shown);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
