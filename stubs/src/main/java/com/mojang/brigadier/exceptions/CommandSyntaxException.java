package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's CommandSyntaxException: a command's input could not be read or run. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
