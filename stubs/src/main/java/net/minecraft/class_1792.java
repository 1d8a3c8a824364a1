package net.minecraft;

/** Stand-in for Minecraft's Item: a new item registers itself in the item registry under its id. */
public class class_1792 implements class_1935 {
    public class_1792(String id) {
        class_7923.register(class_2960.method_60654(id), this);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }
}
