package net.minecraft;

/** Stand-in for Minecraft's DefaultedRegistry: a registry with a default entry for unknown ids. */
public interface class_7922<T> extends class_2378<T> {
}
