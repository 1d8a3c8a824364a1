package net.minecraft;

/** Stand-in for Minecraft's ShovelItem: only its type matters to the mod. */
public class class_1821 extends class_1792 {
    public class_1821(String id) {
        super(id);
    }
}
