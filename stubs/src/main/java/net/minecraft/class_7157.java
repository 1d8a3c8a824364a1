package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess; the console hands in none. */
public interface class_7157 {
}
