/*
 * Checks the command layer against the config: reload rereading edited files, console replies in
 * the default language, help text per language, message localization with its fallbacks, and which
 * top-level aliases exist for each alias setting.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;

class CommandTest extends Harness {
    @Test
    void reloadReadsTheEditedConfigAndZonesAndRelabelsTheTeams() throws Exception {
        start();
        // Low is at level 2, below reload_level's fallback of 3.
        run("join Op op 3 lang en_us", "join Low op 2 lang en_us");
        // Written after start, so only a reload can pick these lines up.
        Files.writeString(PROPERTIES, "\nrole.visiteur.label=Guest\nmessages.en_us.config_reloaded=Done!\n", StandardOpenOption.APPEND);
        // The zone file is replaced with a single zone, named edited.
        Files.writeString(CONFIG.resolve("pokenovaguard-zones.json"), "[{\"name\":\"edited\",\"worldId\":\"minecraft:overworld\",\"maxX\":3,\"maxZ\":3}]");

        // Below the level, the reload node is hidden, so the answer is "unknown command" rather
        // than a refusal.
        assertEquals("Low /pokenovaguard reload: unknown command", run("Low /pokenovaguard reload"));
        assertEquals("Op chat: Done!", run("Op /pokenovaguard reload"));
        // The team label comes from the reloaded config.
        assertEquals("Guest", team("png_visiteur").displayName().getString());
        assertEquals("Op chat: Zones: edited", run("Op /zone list"));
        // Reload keeps the edited line in the properties file.
        assertContains(read("pokenovaguard.properties"), "role.visiteur.label=Guest");
    }

    @Test
    void theServerConsoleGetsRepliesInTheDefaultLanguage_butCannotRunWhatNeedsAPlayer() throws Exception {
        start("language.default=en_us");
        // The console has no player, so the reply uses language.default.
        assertEquals("console: Configuration reloaded.", run("console /pokenovaguard reload"));
        // Creating a zone needs a player's selection, which the console does not have.
        assertEquals("console /zone create spawn: A player is required to run this command here", run("console /zone create spawn"));
    }

    @Test
    void helpListsTheCommandsInTheWordsOfThePlayersLanguage() throws Exception {
        // With the French aliases on, a French player's help uses the French words.
        start("commands.aliases.french=true");
        run("join En lang en_us", "join Fr lang fr_fr");

        assertEquals(lines(
                "En chat: === PokeNovaGuard Help ===",
                "En chat: /pokenovaguard help - Shows the help.",
                "En chat: /pokenovaguard wand - Gives the golden hoe selection tool.",
                "En chat: /pokenovaguard zone create <name> - Creates a protected zone.",
                "En chat: /pokenovaguard zone flag <name> <flag> <true|false> - Changes a zone rule.",
                "En chat: /pokenovaguard zone whitelist add|remove <name> <item> - Allows a block in the zone.",
                "En chat: /pokenovaguard zone player add|remove <name> <player> - Allows a player in a staff zone.",
                "En chat: /pokenovaguard claim create <name> - Creates a claim to protect a house.",
                "En chat: /pokenovaguard claim member add|remove <name> <player> - Adds a friend to your claim.",
                "En chat: /pokenovaguard reload - Reloads the configuration."), run("En /pokenovaguard help"));
        // The French header and first lines are checked as one block, the reload line apart, since
        // other lines come between them.
        assertContains(run("Fr /pokenovaguard aide"), lines(
                "Fr chat: === Aide PokeNovaGuard ===",
                "Fr chat: /pokenovaguard aide - Affiche l'aide.",
                "Fr chat: /pokenovaguard baguette - Donne la houe en or de sélection.",
                "Fr chat: /pokenovaguard zone creer <name> - Crée une zone protégée.",
                "Fr chat: /pokenovaguard zone regle <name> <flag> <true|false> - Modifie une règle de zone.",
                "Fr chat: /pokenovaguard zone listeblanche ajouter|retirer <name> <item> - Autorise un bloc dans la zone."),
                "Fr chat: /pokenovaguard recharger - Recharge la configuration.");

        // A fresh start with the French aliases off.
        start();
        // English words, French description: the words follow the registered aliases, the text the
        // player's language.
        assertContains(run("join Fra lang fr_fr", "Fra /pokenovaguard help"), "Fra chat: /pokenovaguard zone create <name> - Crée une zone protégée.");
    }

    @Test
    void textsFollowThePlayersLanguage_elseTheDefault_withTheFounderFilledIn() throws Exception {
        start("founder.name=Ash");
        assertContains(run("join En lang en_us"), "En chat: Contact founder Ash or a staff member on Discord: ");
        // A language with no texts falls back to the default, which here gives the French text.
        assertContains(run("join De lang de_de"), "De chat: Contacte le fondateur Ash ou un staff sur Discord : ");
        // A player with no language set also gets the default texts.
        assertContains(run("join None"), "None title: Tu es Visiteur");

        start("language.default=en_us");
        // With language.default=en_us, an upper-case DE_DE likewise falls back to English.
        assertContains(run("join Ger lang DE_DE"), "Ger title: You are a Visitor");
    }

    @Test
    void topLevelAliasesFollowTheConfig() throws Exception {
        start();
        run("join Op op 3 lang en_us");
        assertEquals("Op chat: No zones registered.", run("Op /zone list"));
        // French words are not registered by default.
        assertEquals("Op /zone liste: unknown command", run("Op /zone liste"));

        // English top-level aliases off: only the root tree answers.
        start("commands.aliases.english=false");
        run("join Op op 3 lang en_us");
        assertEquals("Op /zone list: unknown command", run("Op /zone list"));
        assertEquals("Op chat: No zones registered.", run("Op /pokenovaguard zone list"));

        start("commands.aliases.french=true");
        run("join Op op 3 lang en_us");
        // With the French aliases on, French words work at top level and under the root, and
        // English /zone list still works.
        assertEquals(lines("Op chat: No zones registered.", "Op chat: No zones registered.", "Op chat: You do not own any claims."),
                run("Op /zone liste", "Op /pokenovaguard zone liste", "Op /claim liste"));
        assertEquals("Op chat: No zones registered.", run("Op /zone list"));
    }
}
