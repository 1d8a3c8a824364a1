package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Stand-in for Fabric API's UseItemCallback: a player right-clicks the air; a result other than PASS stops the use. */
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) ->
            Listeners.firstNotPass(listeners, listener -> listener.interact(player, world, hand), class_1271::method_5467,
                    class_1271.method_22430(player.method_5998(hand))));

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
