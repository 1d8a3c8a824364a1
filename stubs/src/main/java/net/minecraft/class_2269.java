package net.minecraft;

/** Stand-in for Minecraft's ButtonBlock: only its type matters to the mod. */
public class class_2269 extends class_2248 {
}
