package net.minecraft;

/** Stand-in for Minecraft's CraftingTableBlock: only its type matters to the mod. */
public class class_2304 extends class_2248 {
}
