package net.minecraft;

/** Stand-in for Minecraft's BlockItem: only its type matters to the mod. */
public class class_1747 extends class_1792 {
    public class_1747(String id) {
        super(id);
    }
}
