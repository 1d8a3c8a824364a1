package net.minecraft;

/** Stand-in for Minecraft's ShulkerBoxBlock: only its type matters to the mod. */
public class class_2480 extends class_2248 {
}
