package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's Entity: command tags, UUID, name, block position and world. Members
 * without an intermediary name are the stand-in's own, for the console and tests.
 */
public class class_1297 {
    final class_1937 world;
    private final UUID uuid;
    private final String name;
    private final Set<String> commandTags = new HashSet<>();
    private class_2338 pos = new class_2338(0, 64, 0);
    private class_2561 customName;
    private boolean customNameVisible;

    public class_1297(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public boolean method_5738(String tag) {
        return commandTags.remove(tag);
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public String method_5820() {
        return name;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.server() : null;
    }

    /** Only players can be operators, so any other entity holds level 0 alone. */
    public boolean method_5687(int level) {
        return level <= 0;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public void method_5665(class_2561 customName) {
        this.customName = customName;
    }

    public void method_5880(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    /** Moves the entity to the given block. */
    public void moveTo(class_2338 pos) {
        this.pos = pos;
    }
}
