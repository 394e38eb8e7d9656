// Stand-in for Brigadier's class, not the real one: holds the command tree, parses a line against it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";

    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    /** A parse that reached a command, or the error of the attempt that got furthest. */
    private record Parse<S>(Command<S> command, Map<String, Object> arguments, CommandSyntaxException error, int reached) {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // After a merge the tree holds the node registered earlier under that name.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() { return root; }

    /** Parses the line (without a leading slash) and runs the command it names; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, new StringReader(input), source, new LinkedHashMap<>());
        if (parse.command() == null)
            throw parse.error();
        return parse.command().run(new CommandContext<>(source, parse.arguments()));
    }

    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        Parse<S> best = null;
        List<CommandSyntaxException> errors = new ArrayList<>();
        for (CommandNode<S> child : relevantChildren(node, reader, source)) {
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            if (reader.canRead())
                reader.skip();
            Parse<S> result;
            if (reader.canRead())
                result = parse(child, reader, source, childArguments);
            else if (child.getCommand() != null)
                result = new Parse<>(child.getCommand(), childArguments, null, reader.getCursor());
            else
                result = new Parse<>(null, null, reader.error(UNKNOWN_COMMAND), reader.getCursor());
            if (result.command() != null)
                return result;
            if (best == null || result.reached() > best.reached())
                best = result;
        }
        reader.setCursor(start);
        if (best != null)
            return best;
        // Nothing here could be read: one failed argument explains itself, otherwise the word is unknown.
        CommandSyntaxException error = errors.size() == 1 ? errors.getFirst()
                : reader.error(node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
        return new Parse<>(null, null, error, start);
    }

    /** A literal that matches the next word is the only candidate (if the source may use it); otherwise the usable argument nodes. */
    private List<CommandNode<S>> relevantChildren(CommandNode<S> node, StringReader reader, S source) {
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof LiteralCommandNode<S> literal && literal.matches(reader))
                return child.canUse(source) ? List.of(child) : List.of();
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof ArgumentCommandNode<S, ?> && child.canUse(source))
                arguments.add(child);
        return arguments;
    }
}
