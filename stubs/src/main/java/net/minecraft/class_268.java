package net.minecraft;

/**
 * Stand-in for Minecraft's Team: display name, prefix, color, friendly invisibles and the name tag
 * and collision rules. displayName, prefix and color are the stand-in's own readers, for tests.
 */
public class class_268 extends class_270 {
    private class_2561 displayName;
    private class_2561 prefix;
    private class_124 color;
    private boolean showFriendlyInvisibles;
    private class_270.class_272 nameTagVisibilityRule;
    private class_270.class_271 collisionRule;

    public void method_1137(class_2561 displayName) {
        this.displayName = displayName;
    }

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    public void method_1143(boolean showFriendlyInvisibles) {
        this.showFriendlyInvisibles = showFriendlyInvisibles;
    }

    public void method_1149(class_270.class_272 nameTagVisibilityRule) {
        this.nameTagVisibilityRule = nameTagVisibilityRule;
    }

    public void method_1145(class_270.class_271 collisionRule) {
        this.collisionRule = collisionRule;
    }

    public class_2561 displayName() {
        return displayName;
    }

    public class_2561 prefix() {
        return prefix;
    }

    public class_124 color() {
        return color;
    }
}
