package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerInventory: the stacks a player carries besides the main hand. */
public class class_1661 implements class_1263 {
    private final List<class_1799> stacks = new ArrayList<>();

    @Override
    public void method_5431() {
    }

    List<class_1799> stacks() {
        return stacks;
    }
}
