package net.minecraft;

/** Stand-in for Minecraft's LeverBlock: only its type matters to the mod. */
public class class_2401 extends class_2248 {
}
