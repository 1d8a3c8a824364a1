package net.minecraft;

/** Stand-in for Minecraft's Packet: something the server sends a player; toString is how the console prints it. */
public interface class_2596 {
}
