package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerCommandSource: the player who typed a command, whose chat gets the
 * replies, or the server console, which has no player, holds level 4 and keeps each reply as a
 * "console: " line for the console to print.
 */
public class class_2168 {
    private final class_3222 player;
    private final MinecraftServer server;
    private final class_3218 world;
    private final List<String> consoleOutput;

    public class_2168(class_3222 player) {
        this(player, player.method_5682(), player.method_51469(), null);
    }

    /** The server console's source, in the given world; its replies go to consoleOutput. */
    public class_2168(MinecraftServer server, class_3218 world, List<String> consoleOutput) {
        this(null, server, world, consoleOutput);
    }

    private class_2168(class_3222 player, MinecraftServer server, class_3218 world, List<String> consoleOutput) {
        this.player = player;
        this.server = server;
        this.world = world;
        this.consoleOutput = consoleOutput;
    }

    /** Fails, as in the game, when no player runs the command. */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return world;
    }

    public boolean method_9259(int level) {
        return player == null ? level <= 4 : player.method_5687(level);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9213(feedback.get());
    }

    public void method_9213(class_2561 message) {
        if (player == null) {
            consoleOutput.add("console: " + message.getString());
        } else {
            player.method_7353(message, false);
        }
    }
}
