package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for brigadier's CommandDispatcher: the command tree, and running a typed command through it. */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "unknown command";

    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    /** A command of a name already registered is merged into it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree one space-separated part at a time, through children the source may use, and
     * runs the command of the node the input ends on. Unknown or incomplete input throws.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            node = next(node, reader, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The first usable child that reads at least one character, up to a space or the end. */
    private CommandNode<S> next(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            if (!child.canUse(source)) {
                continue;
            }
            try {
                Object value = child.parse(reader);
                if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                    if (value != null) {
                        arguments.put(child.getName(), value);
                    }
                    return child;
                }
            } catch (CommandSyntaxException ignored) {
                // Another child may read this part.
            }
        }
        throw new CommandSyntaxException(UNKNOWN);
    }
}
