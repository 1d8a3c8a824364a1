package net.minecraft;

/** Stand-in for Minecraft's ActionResult; toString gives the readable name the console prints. */
public enum class_1269 {
    field_5812("SUCCESS"),
    field_5811("PASS"),
    field_5814("FAIL");

    private final String readable;

    class_1269(String readable) {
        this.readable = readable;
    }

    @Override
    public String toString() {
        return readable;
    }
}
