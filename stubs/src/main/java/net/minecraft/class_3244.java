package net.minecraft;

/** Stand-in for Minecraft's ServerPlayNetworkHandler: packets sent through it reach the player's record. */
public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    public void method_14364(class_2596 packet) {
        player.received().add(packet.toString());
    }
}
