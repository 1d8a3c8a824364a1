package net.minecraft;

/** Stand-in for Minecraft's HoeItem: only its type matters to the mod. */
public class class_1794 extends class_1792 {
    public class_1794(String id) {
        super(id);
    }
}
