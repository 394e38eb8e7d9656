// Stand-in for Minecraft's StringTag, not the real one.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    @Override
    public byte getId() { return TAG_STRING; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    @Override
    public StringTag copy() { return this; }

    @Override
    public String toString() { return quote(value); }

    /**
     * This always quotes with double quotes, while Minecraft switches to single quotes when the
     * text holds a double quote and no single quote.
     */
    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
