package net.minecraft;

/** Stand-in for Minecraft's AnvilBlock: only its type matters to the mod. */
public class class_2199 extends class_2248 {
}
