package net.minecraft.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2995;
import net.minecraft.class_3324;

/**
 * Stand-in for Minecraft's MinecraftServer: players, scoreboard and the operator list.
 * setOperatorLevel and operatorLevel are the stand-in's own, for the console.
 */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_2995 scoreboard = new class_2995();
    private final Map<String, Integer> operators = new HashMap<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2995 method_3845() {
        return scoreboard;
    }

    public void setOperatorLevel(String name, int level) {
        operators.put(name.toLowerCase(Locale.ROOT), level);
    }

    public int operatorLevel(String name) {
        return operators.getOrDefault(name.toLowerCase(Locale.ROOT), 0);
    }
}
