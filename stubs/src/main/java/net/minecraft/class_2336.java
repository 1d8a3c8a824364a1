package net.minecraft;

/** Stand-in for Minecraft's EnderChestBlock: only its type matters to the mod. */
public class class_2336 extends class_2248 {
}
