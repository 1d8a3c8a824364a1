package net.minecraft;

/** Stand-in for Minecraft's BlockEntity: the extra data a block such as a chest carries. */
public class class_2586 {
    public void method_5431() {
    }
}
