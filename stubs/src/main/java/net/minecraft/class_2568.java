package net.minecraft;

/** Stand-in for Minecraft's HoverEvent: what hovering over a text shows. */
public record class_2568(class_5247<?> action, Object value) {
    /** Stand-in for HoverEvent.Action. */
    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>();
    }
}
