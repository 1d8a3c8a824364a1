package net.minecraft;

/** Stand-in for Minecraft's DropperBlock: only its type matters to the mod. */
public class class_2325 extends class_2315 {
}
