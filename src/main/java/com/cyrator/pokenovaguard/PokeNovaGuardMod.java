/*
 * Initializes the mod in a fixed order: legacy data files are migrated, then config, zones and
 * claims are loaded from disk, all before any event handler is registered. Handlers that read
 * config or claims therefore find them already populated. It then registers the role command and
 * three hooks, each calling RoleManager.ensureRole and then applyRole with the role read back: on
 * player join, after respawn, and once at server start for every player already online.
 * VisitorGuard's interaction hooks are registered last.
 */
package com.cyrator.pokenovaguard;

import com.cyrator.pokenovaguard.claim.ClaimManager;
import com.cyrator.pokenovaguard.command.RoleCommand;
import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;
import com.cyrator.pokenovaguard.guard.VisitorGuard;
import com.cyrator.pokenovaguard.role.RoleManager;
import com.cyrator.pokenovaguard.util.PgnPaths;
import com.cyrator.pokenovaguard.zone.ZoneManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PokeNovaGuardMod implements ModInitializer {

    public static final String MOD_ID = "pokenovaguard";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Called before any load below, so any file it relocates is already in place when those
        // loads read.
        PgnPaths.migrateLegacyFilesIfNeeded();
        PokeNovaGuardConfig.load();
        ZoneManager.load();
        ClaimManager.load();

        CommandRegistrationCallback.EVENT.register(RoleCommand::register);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            RoleManager.ensureRole(player);
            RoleManager.applyRole(server, player, RoleManager.getRole(player));
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            MinecraftServer server = newPlayer.method_5682();
            // If method_5682 yields no server, the respawned player's role is neither ensured nor
            // applied here.
            if (server != null) {
                RoleManager.ensureRole(newPlayer);
                RoleManager.applyRole(server, newPlayer, RoleManager.getRole(newPlayer));
            }
        });

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Teams are ensured before any role is applied, so the per-player loop below runs
            // against existing teams.
            RoleManager.ensureTeams(server);
            server.method_3760().method_14571().forEach(player -> {
                RoleManager.ensureRole(player);
                RoleManager.applyRole(server, player, RoleManager.getRole(player));
            });
        });

        VisitorGuard.registerInteractionGuards();

        LOGGER.info("PokeNova Guard initialized.");
    }
}
