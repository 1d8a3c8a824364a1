package net.minecraft;

/** Stand-in for Minecraft's Box: an axis-aligned box. */
public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
