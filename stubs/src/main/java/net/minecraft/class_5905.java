package net.minecraft;

/** Stand-in for Minecraft's TitleFadeS2CPacket: title fade-in, stay and fade-out ticks. */
public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596 {
    @Override
    public String toString() {
        return "title times: " + fadeInTicks + " " + stayTicks + " " + fadeOutTicks;
    }
}
