package net.minecraft;

/** Stand-in for Minecraft's HopperBlock: only its type matters to the mod. */
public class class_2377 extends class_2248 {
}
