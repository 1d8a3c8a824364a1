package net.minecraft;

/** Stand-in for Minecraft's FireChargeItem: only its type matters to the mod. */
public class class_1778 extends class_1792 {
    public class_1778(String id) {
        super(id);
    }
}
