package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for brigadier's BoolArgumentType: true or false. */
public final class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        String value = reader.readUnquotedString();
        // Unlike brigadier, this stub reads no quoted value and gives this same error for an empty
        // word.
        if (!value.equals("true") && !value.equals("false")) {
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + value + "'");
        }
        return value.equals("true");
    }
}
