package net.minecraft;

/** Stand-in for Minecraft's BucketItem: only its type matters to the mod. */
public class class_1755 extends class_1792 {
    public class_1755(String id) {
        super(id);
    }
}
