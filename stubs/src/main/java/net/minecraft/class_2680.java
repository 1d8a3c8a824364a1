package net.minecraft;

/** Stand-in for Minecraft's BlockState: the state of one block. */
public record class_2680(class_2248 block) {
    public class_2248 method_26204() {
        return block;
    }
}
