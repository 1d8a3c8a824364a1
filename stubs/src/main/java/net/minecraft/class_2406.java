package net.minecraft;

/** Stand-in for Minecraft's LoomBlock: only its type matters to the mod. */
public class class_2406 extends class_2248 {
}
