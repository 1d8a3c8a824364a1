package net.minecraft;

/** Stand-in for Minecraft's AxeItem: only its type matters to the mod. */
public class class_1743 extends class_1792 {
    public class_1743(String id) {
        super(id);
    }
}
