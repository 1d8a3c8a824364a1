package net.minecraft;

/** Stand-in for Minecraft's BarrelBlock: only its type matters to the mod. */
public class class_3708 extends class_2248 {
}
