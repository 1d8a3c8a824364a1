package net.minecraft;

/** Stand-in for Minecraft's DispenserBlock: only its type matters to the mod. */
public class class_2315 extends class_2248 {
}
