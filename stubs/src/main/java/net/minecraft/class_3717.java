package net.minecraft;

/** Stand-in for Minecraft's SmithingTableBlock: only its type matters to the mod. */
public class class_3717 extends class_2248 {
}
