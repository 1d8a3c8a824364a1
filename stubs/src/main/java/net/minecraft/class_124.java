package net.minecraft;

/** Stand-in for Minecraft's Formatting: every formatting code under its name; the first sixteen are colors. */
public enum class_124 {
    field_1074("black"),
    field_1058("dark_blue"),
    field_1077("dark_green"),
    field_1062("dark_aqua"),
    field_1079("dark_red"),
    field_1064("dark_purple"),
    field_1065("gold"),
    field_1080("gray"),
    field_1063("dark_gray"),
    field_1078("blue"),
    field_1060("green"),
    field_1075("aqua"),
    field_1061("red"),
    field_1076("light_purple"),
    field_1054("yellow"),
    field_1068("white"),
    field_1051("obfuscated"),
    field_1067("bold"),
    field_1055("strikethrough"),
    field_1073("underline"),
    field_1056("italic"),
    field_1070("reset");

    /**
     * Unlike the game's Formatting, the constants carry no code character or color value, only the
     * name.
     */
    private final String name;

    class_124(String name) {
        this.name = name;
    }

    public String method_537() {
        return name;
    }

    public boolean method_543() {
        return ordinal() < 16;
    }
}
