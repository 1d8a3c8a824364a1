package net.minecraft;

/** Stand-in for Minecraft's ScreenHandler: there is no client to resync, so both calls do nothing. */
public class class_1703 {
    public void method_7623() {
    }

    public void method_34252() {
    }
}
