package net.minecraft;

/** Stand-in for Minecraft's SmithingTableBlock, a CraftingTableBlock as in the game: only its type matters to the mod. */
public class class_3717 extends class_2304 {
}
