package net.minecraft;

/** Stand-in for Minecraft's BlockUpdateS2CPacket: tells the client what stands at a position. */
public record class_2626(class_1922 world, class_2338 pos) implements class_2596 {
    @Override
    public String toString() {
        return "block update " + pos.x() + " " + pos.y() + " " + pos.z();
    }
}
