package net.minecraft;

/** Stand-in for Minecraft's RegistryKey: the id of a registry entry such as a world. */
public record class_5321<T>(class_2960 value) {
    public class_2960 method_29177() {
        return value;
    }
}
