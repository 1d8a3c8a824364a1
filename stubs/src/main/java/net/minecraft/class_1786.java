package net.minecraft;

/** Stand-in for Minecraft's FlintAndSteelItem: only its type matters to the mod. */
public class class_1786 extends class_1792 {
    public class_1786(String id) {
        super(id);
    }
}
