package net.minecraft;

/** Stand-in for Minecraft's SmokerBlock: only its type matters to the mod. */
public class class_3716 extends class_2248 {
}
