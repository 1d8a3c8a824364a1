package net.minecraft;

/** Stand-in for Minecraft's FurnaceBlock: only its type matters to the mod. */
public class class_3865 extends class_2248 {
}
