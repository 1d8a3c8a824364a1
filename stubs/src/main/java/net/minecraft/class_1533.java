package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's ItemFrameEntity: an item frame hanging at one block. */
public class class_1533 extends class_1297 {
    public class_1533(class_1937 world, class_2338 pos) {
        super(world, UUID.randomUUID(), "Item Frame");
        moveTo(pos);
    }
}
