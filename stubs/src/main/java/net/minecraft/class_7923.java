package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Registries: the item registry, which answers air for an unknown id. */
public final class class_7923 {
    private static final Map<class_2960, class_1792> ITEMS = new HashMap<>();
    private static final Map<class_1792, class_2960> ITEM_IDS = new HashMap<>();

    public static final class_7922<class_1792> field_41178 = new class_7922<>() {
        @Override
        public class_2960 method_10221(class_1792 item) {
            // Unregistered items give null here; Minecraft's defaulted registry answers air's id.
            return ITEM_IDS.get(item);
        }

        @Override
        public class_1792 method_10223(class_2960 id) {
            return ITEMS.getOrDefault(id, class_1802.field_8162);
        }
    };

    private class_7923() {
    }

    static void register(class_2960 id, class_1792 item) {
        ITEMS.put(id, item);
        ITEM_IDS.put(item, id);
    }
}
