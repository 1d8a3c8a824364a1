package net.minecraft;

/** Stand-in for Minecraft's TitleS2CPacket. */
public record class_5904(class_2561 text) implements class_2596 {
    @Override
    public String toString() {
        // Prints a label and the plain text, unlike the game's packet record, whose toString lists
        // its fields.
        return "title: " + text.getString();
    }
}
