package net.minecraft;

/** Stand-in for Minecraft's CartographyTableBlock: only its type matters to the mod. */
public class class_3711 extends class_2248 {
}
