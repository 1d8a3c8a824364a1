package net.minecraft;

/** Stand-in for Minecraft's BlastFurnaceBlock: only its type matters to the mod. */
public class class_3710 extends class_2248 {
}
