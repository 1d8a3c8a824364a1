package net.minecraft;

/** Stand-in for Minecraft's Registry: ids to entries and back. */
public interface class_2378<T> {
    class_2960 method_10221(T value);

    T method_10223(class_2960 id);
}
