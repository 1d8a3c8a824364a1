package net.fabricmc.fabric.api.event.player;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1269;

/** The stand-in's own: how Fabric API runs the listeners of a player callback that returns a result. */
final class Listeners {
    private Listeners() {
    }

    /** Runs the listeners in order; the first result other than PASS wins, else pass is returned. */
    static <T, R> R firstNotPass(List<T> listeners, Function<T, R> call, Function<R, class_1269> resultOf, R pass) {
        for (T listener : listeners) {
            R result = call.apply(listener);
            if (resultOf.apply(result) != class_1269.field_5811) {
                return result;
            }
        }
        return pass;
    }
}
