package net.minecraft;

/** Stand-in for Minecraft's StonecutterBlock: only its type matters to the mod. */
public class class_3718 extends class_2248 {
}
