package net.minecraft;

/** Stand-in for Minecraft's ServerScoreboard: only its type matters to the mod. */
public class class_2995 extends class_269 {
}
