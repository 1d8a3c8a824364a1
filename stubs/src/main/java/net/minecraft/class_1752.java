package net.minecraft;

/** Stand-in for Minecraft's BoneMealItem: only its type matters to the mod. */
public class class_1752 extends class_1792 {
    public class_1752(String id) {
        super(id);
    }
}
