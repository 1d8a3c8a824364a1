/*
 * Builds the mod's brigadier command trees and runs each command. The English word set is always
 * registered under the root, and as top-level role, zone and claim roots when its alias flag is
 * on; the French set is added only when its alias is enabled, and then always at top level too.
 * Each executes lambda looks up its zone, claim or online player through withZone, withClaim or
 * withPlayer, which answer the not-found case themselves and hand the found value to a Found step.
 * Changes go to ZoneManager, ClaimManager, RoleManager and the wand selection in VisitorGuard, and
 * every answer goes out through reply or send.
 */
package com.cyrator.pokenovaguard.command;

import com.cyrator.pokenovaguard.claim.ClaimManager;
import com.cyrator.pokenovaguard.claim.PlayerClaim;
import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;
import com.cyrator.pokenovaguard.guard.VisitorGuard;
import com.cyrator.pokenovaguard.role.Role;
import com.cyrator.pokenovaguard.role.RoleManager;
import com.cyrator.pokenovaguard.zone.ProtectedZone;
import com.cyrator.pokenovaguard.zone.ZoneFlag;
import com.cyrator.pokenovaguard.zone.ZoneGuard;
import com.cyrator.pokenovaguard.zone.ZoneManager;
import com.cyrator.pokenovaguard.zone.ZoneSelection;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

/**
 * Every command of the mod, under /pokenovaguard and, as the config's aliases allow, as the
 * top-level /role, /zone and /claim, in English and French words. Levels are read from the config
 * each time a command is checked, so a reload takes effect at once; replies are localized for the
 * player who typed the command, or in language.default for the server console.
 */
public final class RoleCommand {
    /**
     * Every tree hangs under this literal, and help prints it in front of each usage line, so the
     * help always shows the root form even where top-level aliases exist.
     */
    private static final String ROOT = "pokenovaguard";
    /**
     * Values follow the Words order, so the last two, "add" and "remove", fill add and
     * removeEntry; "remove" is both the delete word and the list-entry word, which do not clash
     * because one sits under zone or claim and the other under a list literal.
     */
    private static final Words ENGLISH = new Words("help", "wand", "reload", "set", "get", "clear", "create", "remove", "list",
            "info", "flag", "whitelist", "player", "member", "add", "remove");
    /**
     * "info" is the same word in both sets, so registering the French tree merges into the English
     * node rather than adding a second one.
     */
    private static final Words FRENCH = new Words("aide", "baguette", "recharger", "definir", "voir", "effacer", "creer", "supprimer",
            "liste", "info", "regle", "listeblanche", "joueur", "membre", "ajouter", "retirer");

    /**
     * Only static members; nothing creates an instance.
     */
    private RoleCommand() {
    }

    /**
     * The words of one command language. remove deletes a zone or claim; removeEntry takes an
     * entry out of a zone's or claim's list.
     */
    private record Words(String help, String wand, String reload, String set, String get, String clear, String create, String remove,
            String list, String info, String flag, String whitelist, String player, String member, String add, String removeEntry) {
    }

    /** A step that runs once a looked-up zone, claim or player is found. */
    private interface Found<T> {
        /**
         * The result becomes the command's result, and the throws clause lets the step call
         * method_9207, which fails for a source without a player.
         */
        int run(T value) throws CommandSyntaxException;
    }

    /** Adds to or removes from a list, as add says. */
    private interface Edit {
        /**
         * addRemove passes true from the add literal and false from the removeEntry literal, so
         * one body serves both.
         */
        int run(CommandContext<class_2168> context, boolean add) throws CommandSyntaxException;
    }

    /**
     * Registered on CommandRegistrationCallback. The aliases are read once here, so changing them
     * needs a restart; brigadier merges the French tree into the English one of the same name.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The alias flags are read only here, at registration.
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        // The English tree under the root is registered whatever the flag says; the flag only
        // decides the top-level copies, as CommandTest shows with /pokenovaguard zone list still
        // working when english=false.
        register(dispatcher, ENGLISH, config.commandAliasesEnglishEnabled());
        // With the French aliases on, the French words always go to top level too, even when the
        // English top-level roots are off.
        if (config.commandAliasesFrenchEnabled()) {
            register(dispatcher, FRENCH, true);
        }
    }

    /**
     * Registering the same root literal twice merges the children, so calling this once per word
     * set yields one root holding both languages.
     */
    private static void register(CommandDispatcher<class_2168> dispatcher, Words words, boolean topLevel) {
        // help has no requirement; wand and reload carry their own checks here, and role, zone and
        // claim carry theirs inside their builders.
        dispatcher.register(class_2170.method_9247(ROOT)
                .then(class_2170.method_9247(words.help()).executes(context -> help(context.getSource())))
                .then(class_2170.method_9247(words.wand()).requires(RoleCommand::canUseWand)
                        .executes(context -> giveWand(context.getSource())))
                .then(class_2170.method_9247(words.reload()).requires(level("reload_level", 3))
                        .executes(context -> reload(context.getSource())))
                .then(role(words))
                .then(zone(words))
                .then(claim(words)));
        // role, zone and claim are rebuilt for each registration, so the top-level roots get fresh
        // builders rather than the ones already attached under the root.
        if (topLevel) {
            dispatcher.register(role(words));
            dispatcher.register(zone(words));
            dispatcher.register(claim(words));
        }
    }

    private static LiteralArgumentBuilder<class_2168> role(Words words) {
        // This node gets one literal child per Role id, giving "set <player> <id>"; the ids are
        // not translated, so they are the same in both languages.
        RequiredArgumentBuilder<class_2168, String> target = class_2170.method_9244("player", StringArgumentType.word());
        // Each lambda captures its own role from the loop, so the literal that matched decides the
        // role that is set.
        for (Role role : Role.values()) {
            target.then(class_2170.method_9247(role.id()).executes(context -> setRole(context, role)));
        }
        // get requires role_get_level (fallback 0) and set requires role_set_level (fallback 3);
        // get without a player shows the sender's own role and so needs a player source.
        return class_2170.method_9247("role")
                .then(class_2170.method_9247(words.get()).requires(level("role_get_level", 0))
                        .executes(context -> showRole(context.getSource(), context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .executes(context -> withPlayer(context, player -> showRole(context.getSource(), player)))))
                .then(class_2170.method_9247(words.set()).requires(level("role_set_level", 3)).then(target));
    }

    private static LiteralArgumentBuilder<class_2168> zone(Words words) {
        // The requirement sits on the zone literal itself, so every zone subcommand, list and info
        // included, needs zone_admin_level (fallback 3).
        return class_2170.method_9247("zone").requires(level("zone_admin_level", 3))
                .then(class_2170.method_9247(words.clear()).executes(context -> {
                    // Both wand corners are dropped, so the next create sees an invalid selection.
                    VisitorGuard.clearSelection(context.getSource().method_9207());
                    return reply(context.getSource(), "zone_selection_cleared");
                }))
                .then(class_2170.method_9247(words.create()).then(name().executes(RoleCommand::createZone)))
                .then(class_2170.method_9247(words.remove()).then(name().executes(context -> reply(context.getSource(),
                        ZoneManager.remove(name(context)) ? "zone_removed" : "zone_not_found", "%zone%", name(context)))))
                .then(class_2170.method_9247(words.list()).executes(context -> list(context.getSource(),
                        ZoneManager.all().stream().map(ProtectedZone::name).toList(), "zone_list_empty", "zone_list_header", "%zones%")))
                .then(class_2170.method_9247(words.info()).then(name().executes(context -> withZone(context, zone ->
                        reply(context.getSource(), "zone_info", "%zone%", zone.name(), "%world%", zone.worldId(),
                                "%min%", VisitorGuard.formatPos(zone.minPos()), "%max%", VisitorGuard.formatPos(zone.maxPos()))))))
                .then(class_2170.method_9247(words.flag()).then(name()
                        .then(class_2170.method_9244("flag", StringArgumentType.word())
                                .then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(RoleCommand::setFlag)))))
                .then(addRemove(words, words.whitelist(), "item", StringArgumentType.greedyString(),
                        zoneEdit("item", ZoneManager::addWhitelistItem, ZoneManager::removeWhitelistItem, "zone_whitelist")))
                .then(addRemove(words, words.player(), "player", StringArgumentType.word(),
                        zoneEdit("player", ZoneManager::addAllowedPlayer, ZoneManager::removeAllowedPlayer, "zone_player"))
                        .then(class_2170.method_9247(words.list()).then(name().executes(context -> withZone(context, zone -> zone.allowedPlayers().isEmpty()
                                ? reply(context.getSource(), "zone_player_list_empty")
                                : send(context.getSource(), class_2561.method_43470(zone.allowedPlayersSummary())))))));
    }

    private static LiteralArgumentBuilder<class_2168> claim(Words words) {
        // The claim tree uses the same gate as the wand, so whoever may have the wand may reach
        // every claim subcommand.
        return class_2170.method_9247("claim").requires(RoleCommand::canUseWand)
                .then(class_2170.method_9247(words.create()).then(name().executes(RoleCommand::createClaim)))
                .then(class_2170.method_9247(words.remove()).then(name().executes(context -> withClaim(context, claim -> {
                    // Checked after the claim is found, so an unknown name gets claim_not_found
                    // even from someone who could not manage it.
                    if (!canManage(context.getSource(), claim)) {
                        return reply(context.getSource(), "claim_manage_denied");
                    }
                    // The claim was just found, so the result of remove is not consulted.
                    ClaimManager.remove(claim.name());
                    return reply(context.getSource(), "claim_removed", "%claim%", claim.name());
                }))))
                .then(class_2170.method_9247(words.list()).executes(context -> list(context.getSource(),
                        ClaimManager.claimsOf(context.getSource().method_9207()).stream().map(PlayerClaim::name).toList(),
                        "claim_list_empty", "claim_list_header", "%claims%")))
                .then(class_2170.method_9247(words.info()).then(name().executes(context -> withClaim(context, claim -> {
                    // Info sends two lines, the formatted fields and then the members summary, and
                    // returns the result of the second; ClaimTest shows "Stu" as that second line.
                    reply(context.getSource(), "claim_info", "%claim%", claim.name(), "%owner%", claim.ownerName(), "%world%", claim.worldId(),
                            "%min%", VisitorGuard.formatPos(claim.minPos()), "%max%", VisitorGuard.formatPos(claim.maxPos()));
                    return send(context.getSource(), class_2561.method_43470(claim.membersSummary()));
                }))))
                .then(addRemove(words, words.member(), "player", StringArgumentType.word(), (context, add) -> withClaim(context, claim -> {
                    if (!canManage(context.getSource(), claim)) {
                        return reply(context.getSource(), "claim_manage_denied");
                    }
                    return withPlayer(context, member -> {
                        if (add) {
                            ClaimManager.addMember(claim, member);
                        } else {
                            ClaimManager.removeMember(claim, member);
                        }
                        // Whether add or remove ran picks the key; both keys get %player% and
                        // %claim%.
                        return reply(context.getSource(), add ? "claim_member_added" : "claim_member_removed",
                                "%player%", member.method_5477().getString(), "%claim%", claim.name());
                    });
                })));
    }

    /** "<list> add|remove <name> <entry>", both run by edit. */
    private static LiteralArgumentBuilder<class_2168> addRemove(Words words, String list, String entry, ArgumentType<String> type, Edit edit) {
        // For example, "zone whitelist add spawn stone" ends in edit.run(context, true) and the
        // matching remove in edit.run(context, false); each branch has its own name node, since
        // name() builds a new one per call.
        return class_2170.method_9247(list)
                .then(class_2170.method_9247(words.add()).then(name()
                        .then(class_2170.method_9244(entry, type).executes(context -> edit.run(context, true)))))
                .then(class_2170.method_9247(words.removeEntry()).then(name()
                        .then(class_2170.method_9244(entry, type).executes(context -> edit.run(context, false)))));
    }

    /** Adds the entry argument's text to a zone's list or removes it, replying with keyPrefix + "_added" or "_removed". */
    private static Edit zoneEdit(String entry, BiConsumer<ProtectedZone, String> adder, BiConsumer<ProtectedZone, String> remover, String keyPrefix) {
        // The zone is looked up before the entry is read, so a missing zone answers
        // zone_not_found. The placeholder is built from the argument name, so entry "item" with
        // keyPrefix "zone_whitelist" replies with key "zone_whitelist_added" and placeholder
        // "%item%".
        return (context, add) -> withZone(context, zone -> {
            String value = StringArgumentType.getString(context, entry);
            (add ? adder : remover).accept(zone, value);
            return reply(context.getSource(), keyPrefix + (add ? "_added" : "_removed"), "%" + entry + "%", value, "%zone%", zone.name());
        });
    }

    private static RequiredArgumentBuilder<class_2168, String> name() {
        return class_2170.method_9244("name", StringArgumentType.word());
    }

    private static String name(CommandContext<class_2168> context) {
        // Used by the lookups and again by their not-found replies, so both show the name exactly
        // as typed.
        return StringArgumentType.getString(context, "name");
    }

    private static Predicate<class_2168> level(String key, int fallback) {
        // A source that fails this does not see the node at all: CommandTest's level-2 player gets
        // "unknown command" for reload rather than a refusal.
        return source -> source.method_9259(PokeNovaGuardConfig.get().permissionLevel(key, fallback));
    }

    private static boolean canUseWand(class_2168 source) {
        return ZoneGuard.canUseZoneWand(source.method_44023());
    }

    /** The owner and zone admins manage a claim. */
    private static boolean canManage(class_2168 source, PlayerClaim claim) throws CommandSyntaxException {
        // Throws for a source without a player, so the console cannot manage claims this way.
        class_3222 player = source.method_9207();
        // The owner, or anyone at zone_admin_level (fallback 3); ClaimTest's level-3 Op removes
        // another player's claim.
        return claim.isOwner(player) || player.method_5687(PokeNovaGuardConfig.get().permissionLevel("zone_admin_level", 3));
    }

    /** The French words are shown only to a French client, and only while they are registered. */
    private static int help(class_2168 source) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        class_3222 player = source.method_44023();
        // The usage words follow this choice, while the descriptions follow the player's language
        // alone; CommandTest shows a French player getting English words with French descriptions
        // when the French aliases are off.
        Words words = config.commandAliasesFrenchEnabled() && config.playerPrefersFrench(player) ? FRENCH : ENGLISH;
        // With the English words this is " add|remove <name> ".
        String entry = " " + words.add() + "|" + words.removeEntry() + " <name> ";
        // Each row pairs a key suffix with the usage text; {"zone_create", "zone create <name>"}
        // prints "/pokenovaguard zone create <name> - " followed by the text for
        // help_desc_zone_create.
        String[][] lines = {
                {"help", words.help()},
                {"wand", words.wand()},
                {"zone_create", "zone " + words.create() + " <name>"},
                {"zone_flag", "zone " + words.flag() + " <name> <flag> <true|false>"},
                {"zone_whitelist", "zone " + words.whitelist() + entry + "<item>"},
                {"zone_player", "zone " + words.player() + entry + "<player>"},
                {"claim_create", "claim " + words.create() + " <name>"},
                {"claim_member", "claim " + words.member() + entry + "<player>"},
                {"reload", words.reload()}};
        reply(source, "help_header");
        for (String[] line : lines) {
            // Each row is its own chat line, under the header sent just before.
            send(source, class_2561.method_43470("/" + ROOT + " " + line[1] + " - " + config.localized(player, "help_desc_" + line[0])));
        }
        return Command.SINGLE_SUCCESS;
    }

    private static int giveWand(class_2168 source) throws CommandSyntaxException {
        // The item goes to the sender's inventory; method_9207 makes the command need a player
        // source.
        source.method_9207().method_7270(new class_1799(class_1802.field_8303));
        return Command.SINGLE_SUCCESS;
    }

    /** Config first, so the zones read back take its default flags; teams then take the new labels. */
    private static int reload(class_2168 source) {
        PokeNovaGuardConfig.reload();
        ZoneManager.reload();
        ClaimManager.load();
        // Team labels are rebuilt from the fresh config; CommandTest sees png_visiteur relabeled
        // "Guest" after an edit.
        RoleManager.ensureTeams(source.method_9211());
        // The reply key is read after the reload, so an edited message is already used here, as
        // "Done!" shows in CommandTest.
        return reply(source, "config_reloaded");
    }

    /** One's own role comes as the role info message; another player's as "name: role", as role set answers. */
    private static int showRole(class_2168 source, class_3222 target) {
        // Null for the console, so a console request with no player name throws earlier, in
        // method_9207, instead of reaching this.
        class_3222 player = source.method_44023();
        Role role = RoleManager.getRole(target);
        // Compared by reference: the same player object means the sender asked about themself.
        if (target == player) {
            return send(source, PokeNovaGuardConfig.get().roleInfoMessage(player, role));
        }
        // The name is plain text, and the role's display component is appended to it.
        return send(source, class_2561.method_43470(target.method_5477().getString() + ": ").method_10852(PokeNovaGuardConfig.get().roleDisplayName(role)));
    }

    private static int setRole(CommandContext<class_2168> context, Role role) throws CommandSyntaxException {
        // The role is stored first and then applied through the server; the answer reads "<name>
        // -> " plus the role's display name.
        return withPlayer(context, target -> {
            RoleManager.setRole(target, role);
            RoleManager.applyRole(context.getSource().method_9211(), target, role);
            return send(context.getSource(), class_2561.method_43470(target.method_5477().getString() + " -> ")
                    .method_10852(PokeNovaGuardConfig.get().roleDisplayName(role)));
        });
    }

    private static int createZone(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        ZoneSelection selection = VisitorGuard.selection(source.method_9207());
        // Both corners are needed; with only one picked the zone is not created.
        if (selection.pos1() == null || selection.pos2() == null) {
            return reply(source, "zone_invalid_selection");
        }
        // The zone is made in the sender's world, from the two raw corners as picked.
        ProtectedZone zone = ZoneManager.create(name(context), source.method_9225(), selection.pos1(), selection.pos2());
        return reply(source, "zone_created", "%zone%", zone.name());
    }

    private static int setFlag(CommandContext<class_2168> context) throws CommandSyntaxException {
        return withZone(context, zone -> {
            String input = StringArgumentType.getString(context, "flag");
            // fromInput gives null for an unknown name, which is refused with an unlocalized error
            // and result 0.
            ZoneFlag flag = ZoneFlag.fromInput(input);
            if (flag == null) {
                context.getSource().method_9213(class_2561.method_43470("Unknown zone flag: " + input));
                return 0;
            }
            boolean value = BoolArgumentType.getBool(context, "value");
            ZoneManager.updateFlag(zone, flag, value);
            // %value% receives the boolean itself, left to the config's formatting.
            return reply(context.getSource(), "zone_flag_set", "%flag%", flag.id(), "%zone%", zone.name(), "%value%", value);
        });
    }

    /** The checks run in this order, and the first that fails decides the reply. */
    private static int createClaim(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        class_3218 world = source.method_9225();
        String name = name(context);
        ZoneSelection selection = VisitorGuard.selection(player);
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        // ClaimTest's first create, before any selection, stops here.
        if (selection.pos1() == null || selection.pos2() == null) {
            return reply(source, "claim_invalid_selection");
        }
        // ClaimTest shows "HOME" refused after "home" exists, so this lookup does not tell case
        // apart.
        if (ClaimManager.get(name).isPresent()) {
            return reply(source, "claim_already_exists", "%claim%", name);
        }
        // With claims.max_per_player=1, an owner of one claim is refused at this check (1 >= 1)
        // whatever the selection.
        if (ClaimManager.claimsOf(player).size() >= config.claimMaxPerPlayer()) {
            return reply(source, "claim_limit_reached");
        }
        // A throwaway claim is built only to measure the selection; it is not stored. ClaimTest's
        // 15..40 square is refused under max_volume=100.
        if (new PlayerClaim(name, player, world, selection.pos1(), selection.pos2()).volume() > config.claimMaxVolume()) {
            return reply(source, "claim_too_large");
        }
        // Checked last, against both zones and other claims; ClaimTest hits it once for each kind.
        if (ClaimManager.overlaps(world, selection.pos1(), selection.pos2())) {
            return reply(source, "claim_overlap_denied");
        }
        // Created from the same name, world and corners that passed every check.
        ClaimManager.create(name, player, world, selection.pos1(), selection.pos2());
        return reply(source, "claim_created", "%claim%", name);
    }

    private static int list(class_2168 source, List<String> names, String emptyKey, String headerKey, String placeholder) {
        // Names are joined with ", ", so ["home", "shed"] gives "home, shed" in the header's
        // placeholder.
        return names.isEmpty() ? reply(source, emptyKey) : reply(source, headerKey, placeholder, String.join(", ", names));
    }

    private static int withZone(CommandContext<class_2168> context, Found<ProtectedZone> found) throws CommandSyntaxException {
        Optional<ProtectedZone> zone = ZoneManager.get(name(context));
        // The not-found reply carries the typed name, not a stored one.
        return zone.isPresent() ? found.run(zone.get()) : reply(context.getSource(), "zone_not_found", "%zone%", name(context));
    }

    private static int withClaim(CommandContext<class_2168> context, Found<PlayerClaim> found) throws CommandSyntaxException {
        Optional<PlayerClaim> claim = ClaimManager.get(name(context));
        return claim.isPresent() ? found.run(claim.get()) : reply(context.getSource(), "claim_not_found", "%claim%", name(context));
    }

    /** The online player named in the "player" argument; a name that matches nobody gets an error. */
    private static int withPlayer(CommandContext<class_2168> context, Found<class_3222> found) throws CommandSyntaxException {
        String name = StringArgumentType.getString(context, "player");
        // Only players on the server can be found; an offline name is treated as not found.
        class_3222 player = context.getSource().method_9211().method_3760().method_14566(name);
        if (player == null) {
            // The error text is not localized, and result 0 marks the command as failed.
            context.getSource().method_9213(class_2561.method_43470("Player not found: " + name));
            return 0;
        }
        return found.run(player);
    }

    /** The config's text for key, in the sender's language, with the placeholder pairs filled in. */
    private static int reply(class_2168 source, String key, Object... replacements) {
        // Replacements alternate placeholder and value, such as "%zone%", "spawn".
        class_3222 player = source.method_44023();
        return send(source, class_2561.method_43470(PokeNovaGuardConfig.get().localizedFormatted(player, key, replacements)));
    }

    private static int send(class_2168 source, class_2561 message) {
        source.method_9226(() -> message, false);
        // Always 1, so reply and send can serve as the command's result.
        return Command.SINGLE_SUCCESS;
    }
}
