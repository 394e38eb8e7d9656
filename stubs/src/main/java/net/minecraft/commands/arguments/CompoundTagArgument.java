// Stand-in for Minecraft's class, not the real one: a compound tag typed in SNBT, such as {CustomName:'"Bessie"'}.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class CompoundTagArgument implements ArgumentType<CompoundTag> {
    public static CompoundTagArgument compoundTag() {
        return new CompoundTagArgument();
    }

    public static CompoundTag getCompoundTag(CommandContext<?> context, String name) {
        return context.getArgument(name, CompoundTag.class);
    }

    @Override
    public CompoundTag parse(StringReader reader) throws CommandSyntaxException {
        reader.expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            String key = text(reader);
            reader.skipWhitespace();
            reader.expect(':');
            tag.put(key, value(reader));
            if (!separator(reader)) break;
        }
        reader.expect('}');
        return tag;
    }

    private Tag value(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw reader.error("Expected value");
        if (reader.peek() == '{') return parse(reader);
        // Typed arrays such as [I;1,2] are not handled here and fail at the semicolon, while the
        // game's parser reads them as int, byte or long arrays.
        if (reader.peek() == '[') {
            reader.skip();
            ListTag list = new ListTag();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                list.add(value(reader));
                if (!separator(reader)) break;
            }
            reader.expect(']');
            return list;
        }
        if (reader.peek() == '"' || reader.peek() == '\'') return new StringTag(text(reader));
        return scalar(reader.readUnquotedString());
    }

    /** A number by its suffix (b, L, f, d; a plain whole number is an int), true/false as bytes, else a string. */
    private static Tag scalar(String token) {
        if (token.equals("true") || token.equals("false")) return new ByteTag((byte) (token.equals("true") ? 1 : 0));
        try {
            char suffix = Character.toLowerCase(token.charAt(token.length() - 1));
            String number = token.substring(0, token.length() - 1);
            // Only the b, l, f and d suffixes are read, so a short such as 5s fails the int parse
            // and becomes the string "5s", whereas the game's SNBT parser gives a short tag.
            return switch (suffix) {
                case 'b' -> new ByteTag(Byte.parseByte(number));
                case 'l' -> new LongTag(Long.parseLong(number));
                case 'f' -> new FloatTag(Float.parseFloat(number));
                case 'd' -> new DoubleTag(Double.parseDouble(number));
                default -> token.contains(".") ? new DoubleTag(Double.parseDouble(token)) : new IntTag(Integer.parseInt(token));
            };
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            return new StringTag(token);
        }
    }

    /** A quoted string (backslash escapes the next character) or an unquoted word. */
    private static String text(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != '"' && reader.peek() != '\'') return reader.readUnquotedString();
        char quote = reader.read();
        StringBuilder text = new StringBuilder();
        while (reader.canRead() && reader.peek() != quote) {
            char c = reader.read();
            text.append(c == '\\' && reader.canRead() ? reader.read() : c);
        }
        reader.expect(quote);
        return text.toString();
    }

    private static boolean separator(StringReader reader) {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != ',') return false;
        reader.skip();
        reader.skipWhitespace();
        return true;
    }
}
