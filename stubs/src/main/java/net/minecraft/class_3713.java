package net.minecraft;

/** Stand-in for Minecraft's GrindstoneBlock: only its type matters to the mod. */
public class class_3713 extends class_2248 {
}
