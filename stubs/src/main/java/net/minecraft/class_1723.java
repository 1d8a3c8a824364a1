package net.minecraft;

/** Stand-in for Minecraft's PlayerScreenHandler: only its type matters to the mod. */
public class class_1723 extends class_1703 {
}
