/*
 * Sends a colored alert about a player to every online player whose permission level meets a
 * configured threshold. The text is built separately for each recipient from config.
 */
package com.cyrator.pokenovaguard.util;

import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StaffAlert {
    private StaffAlert() {
    }

    public static void send(MinecraftServer server, class_3222 target, String reason) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        // The threshold is read from the "staff_alert_level" key, with 2 passed as the fallback.
        int staffLevel = config.permissionLevel("staff_alert_level", 2);
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5687(staffLevel)) {
                // The reason and labels are fetched for each recipient, which is why the message
                // is built inside the loop. The parts run prefix, visitor label, target name, then
                // the reason after a space.
                String localizedReason = config.staffMessage(player, reason);
                class_2561 message = class_2561.method_43470(config.staffPrefix(player))
                        .method_27692(class_124.field_1061)
                        .method_10852(class_2561.method_43470(config.staffVisitorLabel(player))
                                .method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43470(target.method_5477().getString())
                                .method_27692(class_124.field_1065))
                        .method_10852(class_2561.method_43470(" " + localizedReason).method_27692(class_124.field_1080));
                player.method_7353(message, false);
            }
        }
    }
}
