package net.minecraft;

/** Stand-in for Minecraft's ChestBlock: only its type matters to the mod. */
public class class_2281 extends class_2248 {
}
