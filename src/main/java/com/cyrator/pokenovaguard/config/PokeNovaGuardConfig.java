/*
 * Loads a properties file into one shared instance, fills every missing key with a built-in
 * default and writes the merged result back, so after a successful load the file on disk contains
 * every key this class knows. The accessors then read typed settings from that store. Numbers fall
 * back when a value will not parse, booleans go through Boolean.parseBoolean, and role colours are
 * matched against class_124 constants. Player-facing text is looked up under the player's locale,
 * obtained by reflection, then under the configured default locale, then under an unlocalized key.
 * load must run, directly or through get, before any accessor is used, and reload just builds a
 * fresh instance and swaps it in.
 */
package com.cyrator.pokenovaguard.config;

import com.cyrator.pokenovaguard.role.Role;
import com.cyrator.pokenovaguard.util.PgnPaths;
import com.cyrator.pokenovaguard.zone.ZoneFlag;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class PokeNovaGuardConfig {
	/**
	 * Replaced as a whole by each load, so code that kept a reference from an earlier get keeps
	 * reading the old values after a reload.
	 */
	private static PokeNovaGuardConfig instance;

	/**
	 * Location of the properties file; its parent directories are created on each load if absent.
	 */
	private final Path path;
	/**
	 * Every value is held as a string and parsed on each accessor call, never cached, so values
	 * always reflect the instance that get currently returns.
	 */
	private final Properties properties = new Properties();

	private PokeNovaGuardConfig(Path path) {
		this.path = path;
	}

	public static void load() {
		PgnPaths.migrateLegacyFilesIfNeeded();
		PokeNovaGuardConfig config = new PokeNovaGuardConfig(PgnPaths.PROPERTIES_FILE);
		config.loadInternal();
		// Assigned only after loadInternal returns, so a failed read or write throws before the
		// swap and the previous instance stays in place.
		instance = config;
	}

	/**
	 * Loads lazily on the first call; later calls return the same object until load or reload
	 * replaces it.
	 */
	public static PokeNovaGuardConfig get() {
		if (instance == null) {
			load();
		}
		return instance;
	}

	/**
	 * Re-reads the file from disk, so hand edits take effect; keys deleted from the file are
	 * restored with their defaults and written back.
	 */
	public static void reload() {
		load();
	}

	/**
	 * Order matters: read the existing file, then apply defaults, then save. setDefault never
	 * overwrites, so values from disk win over defaults, and the save writes only the merged
	 * result. A missing file is not an error: the store starts empty, every default is applied and
	 * the file is created. IOException is wrapped in an unchecked exception, so load and get can
	 * throw without declaring it.
	 */
	private void loadInternal() {
		try {
			Files.createDirectories(this.path.getParent());
			if (Files.exists(this.path)) {
				try (InputStream in = Files.newInputStream(this.path)) {
					this.properties.load(in);
				}
			}
			// Must run after properties.load; applying defaults first would let the file's values
			// overwrite nothing but would still be correct, yet saving before reading would erase
			// the user's file.
			this.applyDefaults();
			this.save();
		} catch (IOException e) {
			throw new RuntimeException("Impossible de charger la config PokeNova Guard", e);
		}
	}

	/**
	 * Each key here is written only when absent. Keys are grouped by prefix: general settings,
	 * permission levels and cooldowns, zone flag defaults, claim and restricted-item limits,
	 * per-locale messages for fr_fr and en_us, unlocalized staff fallbacks, and three keys per
	 * role.
	 */
	private void applyDefaults() {
		this.setDefault("discord.link", "https://discord.gg/exampleinvite");
		this.setDefault("founder.name", "Server_Owner");
		this.setDefault("language.default", "fr_fr");
		this.setDefault("language.supported", "fr_fr,en_us");
		this.setDefault("commands.aliases.english", "true");
		this.setDefault("commands.aliases.french", "false");

		// Callers pass only the suffix after "permissions."; for example
		// permissionLevel("reload_level", 3) reads "permissions.reload_level" and gets 3 from this
		// default.
		this.setDefault("permissions.role_set_level", "3");
		this.setDefault("permissions.role_get_level", "0");
		this.setDefault("permissions.reload_level", "3");
		this.setDefault("permissions.staff_alert_level", "2");
		this.setDefault("permissions.zone_admin_level", "3");
		// Values are milliseconds; cooldownMs("staff_alert_ms", x) reads
		// "cooldowns.staff_alert_ms", which defaults to 3000.
		this.setDefault("cooldowns.blocked_message_ms", "1500");
		this.setDefault("cooldowns.staff_alert_ms", "3000");

		this.setDefault("zones.enabled", "true");
		this.setDefault("zones.bypass_role", "fondateur");
		// These suffixes must equal ZoneFlag.id() values for defaultZoneFlag to find them; when
		// one is missing that method uses defaultFlagFallback, whose true/false split matches the
		// values written here.
		this.setDefault("zones.default.break", "false");
		this.setDefault("zones.default.place", "false");
		this.setDefault("zones.default.containers", "true");
		this.setDefault("zones.default.enderchest", "true");
		this.setDefault("zones.default.utility", "true");
		this.setDefault("zones.default.itemframes", "false");
		this.setDefault("zones.default.pvp", "false");

		this.setDefault("claims.enabled", "true");
		// Parsed as int by claimMaxPerPlayer and claimMaxVolume; a value that does not parse
		// yields 2 and 150000 respectively.
		this.setDefault("claims.max_per_player", "2");
		this.setDefault("claims.max_volume", "150000");
		this.setDefault("items.restricted.enabled", "true");
		this.setDefault("items.restricted.bypass_role", "fondateur");
		this.setDefault("items.restricted.block_break", "true");
		this.setDefault("items.restricted.item_use", "true");
		// Both lists are comma-separated and matched by csvContains without regard to case or
		// surrounding spaces, so " Minecraft:TNT " in the file still matches "minecraft:tnt".
		this.setDefault("items.restricted.namespaces", "justhammers");
		this.setDefault("items.restricted.items", "minecraft:tnt,minecraft:tnt_minecart,minecraft:end_crystal,minecraft:potion,minecraft:splash_potion,minecraft:lingering_potion,minecraft:flint_and_steel,minecraft:fire_charge");

		// The arguments are positional and map one-to-one onto applyLocaleDefaults' parameters; a
		// swapped argument would store text under the wrong message key without any error.
		this.applyLocaleDefaults(
				"fr_fr",
				"PokeNova Guard > Ton rôle est : ",
				"Tu es visiteur : construction et accès aux conteneurs bloqués tant qu'un staff ne t'a pas donné de rôle.",
				"Tu es Visiteur",
				"Construction et coffres bloqués",
				"Contacte le fondateur %founder% ou un staff sur Discord : ",
				"discord.gg/exampleinvite",
				"Ouvrir le Discord de PokeNova",
				"Position 1 définie sur %pos%.",
				"Position 2 définie sur %pos%.",
				"Sélection effacée.",
				"Tu dois définir pos1 et pos2 avant de créer une zone.",
				"Zone %zone% créée.",
				"Zone %zone% supprimée.",
				"Zone introuvable : %zone%.",
				"Aucune zone enregistrée.",
				"Zones : %zones%",
				"Zone %zone% | monde=%world% | min=%min% | max=%max%",
				"Règle %flag% de la zone %zone% = %value%.",
				"Whitelist de pose : %item% ajouté à %zone%.",
				"Whitelist de pose : %item% retiré de %zone%.",
				"Zone protégée : tu ne peux pas casser ici.",
				"Zone protégée : tu ne peux pas poser ce bloc ici.",
				"Zone protégée : tu ne peux pas ouvrir ce conteneur.",
				"Zone protégée : tu ne peux pas ouvrir l'ender chest ici.",
				"Zone protégée : tu ne peux pas utiliser ce bloc ici.",
				"Zone protégée : le PvP est désactivé ici.",
				"Zone protégée : tu ne peux pas modifier les item frames ici.",
				"Seul le rôle Fondateur peut utiliser cet objet.",
				"Configuration rechargée."
		);

		// Same positional mapping as the fr_fr call; both calls must stay in the parameter order
		// of applyLocaleDefaults.
		this.applyLocaleDefaults(
				"en_us",
				"PokeNova Guard > Your role is: ",
				"You are a visitor: building and container access are blocked until a staff member gives you a role.",
				"You are a Visitor",
				"Building and containers are blocked",
				"Contact founder %founder% or a staff member on Discord: ",
				"discord.gg/exampleinvite",
				"Open the PokeNova Discord",
				"Position 1 set to %pos%.",
				"Position 2 set to %pos%.",
				"Selection cleared.",
				"You must set pos1 and pos2 before creating a zone.",
				"Zone %zone% created.",
				"Zone %zone% removed.",
				"Zone not found: %zone%.",
				"No zones registered.",
				"Zones: %zones%",
				"Zone %zone% | world=%world% | min=%min% | max=%max%",
				"Zone flag %flag% for %zone% = %value%.",
				"Placement whitelist: added %item% to %zone%.",
				"Placement whitelist: removed %item% from %zone%.",
				"Protected zone: you cannot break here.",
				"Protected zone: you cannot place that block here.",
				"Protected zone: you cannot open this container.",
				"Protected zone: you cannot open an ender chest here.",
				"Protected zone: you cannot use that block here.",
				"Protected zone: PvP is disabled here.",
				"Protected zone: you cannot modify item frames here.",
				"Only the Founder role can use this item.",
				"Configuration reloaded."
		);

		// Claim messages are set directly rather than through applyLocaleDefaults. Placeholders
		// such as %claim% and %owner% are replaced by callers, typically through
		// localizedFormatted.
		this.setDefault("messages.fr_fr.claim_created", "Claim %claim% créé.");
		this.setDefault("messages.fr_fr.claim_removed", "Claim %claim% supprimé.");
		this.setDefault("messages.fr_fr.claim_not_found", "Claim introuvable : %claim%.");
		this.setDefault("messages.fr_fr.claim_already_exists", "Un claim avec ce nom existe déjà : %claim%.");
		this.setDefault("messages.fr_fr.claim_list_empty", "Tu n'as aucun claim.");
		this.setDefault("messages.fr_fr.claim_list_header", "Claims : %claims%");
		this.setDefault("messages.fr_fr.claim_info", "Claim %claim% | propriétaire=%owner% | monde=%world% | min=%min% | max=%max%");
		this.setDefault("messages.fr_fr.claim_member_added", "%player% a été ajouté au claim %claim%.");
		this.setDefault("messages.fr_fr.claim_member_removed", "%player% a été retiré du claim %claim%.");
		this.setDefault("messages.fr_fr.claim_invalid_selection", "Tu dois définir pos1 et pos2 avant de créer un claim.");
		this.setDefault("messages.fr_fr.claim_overlap_denied", "Impossible de créer ce claim : il chevauche une zone protégée ou un autre claim.");
		this.setDefault("messages.fr_fr.claim_limit_reached", "Tu as atteint la limite de claims.");
		this.setDefault("messages.fr_fr.claim_too_large", "Ce claim est trop grand pour la limite configurée.");
		this.setDefault("messages.fr_fr.claim_manage_denied", "Tu n'es pas autorisé à gérer ce claim.");
		this.setDefault("messages.fr_fr.claim_break_denied", "Claim protégé : tu ne peux pas casser ici.");
		this.setDefault("messages.fr_fr.claim_place_denied", "Claim protégé : tu ne peux pas poser ici.");
		this.setDefault("messages.fr_fr.claim_container_denied", "Claim protégé : tu ne peux pas ouvrir ce conteneur.");
		this.setDefault("messages.fr_fr.claim_ender_chest_denied", "Claim protégé : tu ne peux pas ouvrir l'ender chest ici.");
		this.setDefault("messages.fr_fr.claim_utility_denied", "Claim protégé : tu ne peux pas utiliser ce bloc ici.");
		this.setDefault("messages.fr_fr.claim_item_frame_denied", "Claim protégé : tu ne peux pas modifier les item frames ici.");

		this.setDefault("messages.en_us.claim_created", "Claim %claim% created.");
		this.setDefault("messages.en_us.claim_removed", "Claim %claim% removed.");
		this.setDefault("messages.en_us.claim_not_found", "Claim not found: %claim%.");
		this.setDefault("messages.en_us.claim_already_exists", "A claim with this name already exists: %claim%.");
		this.setDefault("messages.en_us.claim_list_empty", "You do not own any claims.");
		this.setDefault("messages.en_us.claim_list_header", "Claims: %claims%");
		this.setDefault("messages.en_us.claim_info", "Claim %claim% | owner=%owner% | world=%world% | min=%min% | max=%max%");
		this.setDefault("messages.en_us.claim_member_added", "%player% was added to claim %claim%.");
		this.setDefault("messages.en_us.claim_member_removed", "%player% was removed from claim %claim%.");
		this.setDefault("messages.en_us.claim_invalid_selection", "You must set pos1 and pos2 before creating a claim.");
		this.setDefault("messages.en_us.claim_overlap_denied", "Cannot create this claim: it overlaps a protected zone or another claim.");
		this.setDefault("messages.en_us.claim_limit_reached", "You reached the maximum number of claims.");
		this.setDefault("messages.en_us.claim_too_large", "This claim is larger than the configured limit.");
		this.setDefault("messages.en_us.claim_manage_denied", "You are not allowed to manage this claim.");
		// The fr_fr and en_us zone player keys are interleaved with the claim keys; each
		// setDefault call is independent, so call order has no effect on the result.
		this.setDefault("messages.fr_fr.zone_player_added", "%player% a été ajouté à la zone %zone%.");
		this.setDefault("messages.fr_fr.zone_player_removed", "%player% a été retiré de la zone %zone%.");
		this.setDefault("messages.fr_fr.zone_player_list_empty", "Aucun joueur autorisé dans cette zone.");
		this.setDefault("messages.en_us.zone_player_added", "%player% was added to zone %zone%.");
		this.setDefault("messages.en_us.zone_player_removed", "%player% was removed from zone %zone%.");
		this.setDefault("messages.en_us.zone_player_list_empty", "No allowed players in this zone.");
		this.setDefault("messages.en_us.claim_break_denied", "Protected claim: you cannot break here.");
		this.setDefault("messages.en_us.claim_place_denied", "Protected claim: you cannot place here.");
		this.setDefault("messages.en_us.claim_container_denied", "Protected claim: you cannot open this container.");
		this.setDefault("messages.en_us.claim_ender_chest_denied", "Protected claim: you cannot open an ender chest here.");
		this.setDefault("messages.en_us.claim_utility_denied", "Protected claim: you cannot use that block here.");
		this.setDefault("messages.en_us.claim_item_frame_denied", "Protected claim: you cannot modify item frames here.");

		// prefix and visitor_label are read by staffPrefix and staffVisitorLabel; the remaining
		// staff keys are read by staffMessage under the same suffix.
		this.setDefault("messages.fr_fr.staff.prefix", "[PokeNova Guard] ");
		this.setDefault("messages.fr_fr.staff.visitor_label", "Visiteur ");
		this.setDefault("messages.fr_fr.staff.break", "a essayé de casser un bloc");
		this.setDefault("messages.fr_fr.staff.place", "a essayé de poser un bloc");
		this.setDefault("messages.fr_fr.staff.container", "a essayé d'ouvrir un conteneur");
		this.setDefault("messages.fr_fr.staff.ender_chest", "a essayé d'ouvrir un ender chest");
		this.setDefault("messages.fr_fr.staff.item_frame", "a essayé de modifier un item frame");
		this.setDefault("messages.fr_fr.staff.interactive", "a essayé d'utiliser un bloc interactif");
		this.setDefault("messages.fr_fr.staff.crafting_table", "a essayé d'utiliser un établi");
		this.setDefault("messages.fr_fr.staff.furnace", "a essayé d'utiliser un four");
		this.setDefault("messages.fr_fr.staff.blast_furnace", "a essayé d'utiliser un haut fourneau");
		this.setDefault("messages.fr_fr.staff.smoker", "a essayé d'utiliser un fumoir");
		this.setDefault("messages.fr_fr.staff.anvil", "a essayé d'utiliser une enclume");
		this.setDefault("messages.fr_fr.staff.grindstone", "a essayé d'utiliser une meule");
		this.setDefault("messages.fr_fr.staff.smithing_table", "a essayé d'utiliser une table de forge");
		this.setDefault("messages.fr_fr.staff.protected", "a essayé d'utiliser un bloc protégé");

		this.setDefault("messages.en_us.staff.prefix", "[PokeNova Guard] ");
		this.setDefault("messages.en_us.staff.visitor_label", "Visitor ");
		this.setDefault("messages.en_us.staff.break", "tried to break a block");
		this.setDefault("messages.en_us.staff.place", "tried to place a block");
		this.setDefault("messages.en_us.staff.container", "tried to open a container");
		this.setDefault("messages.en_us.staff.ender_chest", "tried to open an ender chest");
		this.setDefault("messages.en_us.staff.item_frame", "tried to modify an item frame");
		this.setDefault("messages.en_us.staff.interactive", "tried to use an interactive block");
		this.setDefault("messages.en_us.staff.crafting_table", "tried to use a crafting table");
		this.setDefault("messages.en_us.staff.furnace", "tried to use a furnace");
		this.setDefault("messages.en_us.staff.blast_furnace", "tried to use a blast furnace");
		this.setDefault("messages.en_us.staff.smoker", "tried to use a smoker");
		this.setDefault("messages.en_us.staff.anvil", "tried to use an anvil");
		this.setDefault("messages.en_us.staff.grindstone", "tried to use a grindstone");
		this.setDefault("messages.en_us.staff.smithing_table", "tried to use a smithing table");
		this.setDefault("messages.en_us.staff.protected", "tried to use a protected block");

		this.setDefault("messages.fr_fr.help_header", "=== Aide PokeNovaGuard ===");
		this.setDefault("messages.fr_fr.help_desc_help", "Affiche l'aide.");
		this.setDefault("messages.fr_fr.help_desc_wand", "Donne la houe en or de sélection.");
		this.setDefault("messages.fr_fr.help_desc_zone_create", "Crée une zone protégée.");
		this.setDefault("messages.fr_fr.help_desc_zone_flag", "Modifie une règle de zone.");
		this.setDefault("messages.fr_fr.help_desc_zone_whitelist", "Autorise un bloc dans la zone.");
		this.setDefault("messages.fr_fr.help_desc_zone_player", "Autorise un joueur dans une zone staff.");
		this.setDefault("messages.fr_fr.help_desc_claim_create", "Crée un claim pour protéger une maison.");
		this.setDefault("messages.fr_fr.help_desc_claim_member", "Ajoute un ami à ton claim.");
		this.setDefault("messages.fr_fr.help_desc_reload", "Recharge la configuration.");

		this.setDefault("messages.en_us.help_header", "=== PokeNovaGuard Help ===");
		this.setDefault("messages.en_us.help_desc_help", "Shows the help.");
		this.setDefault("messages.en_us.help_desc_wand", "Gives the golden hoe selection tool.");
		this.setDefault("messages.en_us.help_desc_zone_create", "Creates a protected zone.");
		this.setDefault("messages.en_us.help_desc_zone_flag", "Changes a zone rule.");
		this.setDefault("messages.en_us.help_desc_zone_whitelist", "Allows a block in the zone.");
		this.setDefault("messages.en_us.help_desc_zone_player", "Allows a player in a staff zone.");
		this.setDefault("messages.en_us.help_desc_claim_create", "Creates a claim to protect a house.");
		this.setDefault("messages.en_us.help_desc_claim_member", "Adds a friend to your claim.");
		this.setDefault("messages.en_us.help_desc_reload", "Reloads the configuration.");

		// Unlocalized keys, the last lookup staffMessage makes when neither the player's locale
		// nor the default locale has the key.
		this.setDefault("messages.staff.break", "tried to break a block");
		this.setDefault("messages.staff.place", "tried to place a block");
		this.setDefault("messages.staff.container", "tried to open a container");
		this.setDefault("messages.staff.ender_chest", "tried to open an ender chest");
		this.setDefault("messages.staff.item_frame", "tried to modify an item frame");
		this.setDefault("messages.staff.interactive", "tried to use an interactive block");
		this.setDefault("messages.staff.crafting_table", "tried to use a crafting table");
		this.setDefault("messages.staff.furnace", "tried to use a furnace");
		this.setDefault("messages.staff.blast_furnace", "tried to use a blast furnace");
		this.setDefault("messages.staff.smoker", "tried to use a smoker");
		this.setDefault("messages.staff.anvil", "tried to use an anvil");
		this.setDefault("messages.staff.grindstone", "tried to use a grindstone");
		this.setDefault("messages.staff.smithing_table", "tried to use a smithing table");
		this.setDefault("messages.staff.protected", "tried to use a protected block");

		// Three keys per role. The colour is stored as the method_537 string of the role's default
		// colour, the same string parseFormatting compares against when it reads the value back.
		for (Role role : Role.values()) {
			this.setDefault("role." + role.id() + ".label", role.defaultLabel());
			this.setDefault("role." + role.id() + ".prefix", "[" + role.defaultLabel() + "] ");
			this.setDefault("role." + role.id() + ".color", role.defaultColor().method_537());
		}
	}

	/**
	 * Writes one messages.<locale>.<name> key per text parameter, each only if absent, so a locale
	 * missing from the file gets all of these keys at once.
	 */
	private void applyLocaleDefaults(
			String locale,
			String roleInfoPrefix,
			String blockedActionbar,
			String visitorTitle,
			String visitorSubtitle,
			String discordPrefix,
			String discordText,
			String discordHover,
			String zonePos1Set,
			String zonePos2Set,
			String zoneSelectionCleared,
			String zoneInvalidSelection,
			String zoneCreated,
			String zoneRemoved,
			String zoneNotFound,
			String zoneListEmpty,
			String zoneListHeader,
			String zoneInfo,
			String zoneFlagSet,
			String zoneWhitelistAdded,
			String zoneWhitelistRemoved,
			String zoneBreakDenied,
			String zonePlaceDenied,
			String zoneContainerDenied,
			String zoneEnderChestDenied,
			String zoneUtilityDenied,
			String zonePvpDenied,
			String zoneItemFrameDenied,
			String restrictedItemDenied,
			String configReloaded
	) {
		this.setDefault("messages." + locale + ".role_info_prefix", roleInfoPrefix);
		this.setDefault("messages." + locale + ".blocked_actionbar", blockedActionbar);
		this.setDefault("messages." + locale + ".visitor_title", visitorTitle);
		this.setDefault("messages." + locale + ".visitor_subtitle", visitorSubtitle);
		this.setDefault("messages." + locale + ".discord_prefix", discordPrefix);
		this.setDefault("messages." + locale + ".discord_text", discordText);
		this.setDefault("messages." + locale + ".discord_hover", discordHover);
		this.setDefault("messages." + locale + ".zone_pos1_set", zonePos1Set);
		this.setDefault("messages." + locale + ".zone_pos2_set", zonePos2Set);
		this.setDefault("messages." + locale + ".zone_selection_cleared", zoneSelectionCleared);
		this.setDefault("messages." + locale + ".zone_invalid_selection", zoneInvalidSelection);
		this.setDefault("messages." + locale + ".zone_created", zoneCreated);
		this.setDefault("messages." + locale + ".zone_removed", zoneRemoved);
		this.setDefault("messages." + locale + ".zone_not_found", zoneNotFound);
		this.setDefault("messages." + locale + ".zone_list_empty", zoneListEmpty);
		this.setDefault("messages." + locale + ".zone_list_header", zoneListHeader);
		this.setDefault("messages." + locale + ".zone_info", zoneInfo);
		this.setDefault("messages." + locale + ".zone_flag_set", zoneFlagSet);
		this.setDefault("messages." + locale + ".zone_whitelist_added", zoneWhitelistAdded);
		this.setDefault("messages." + locale + ".zone_whitelist_removed", zoneWhitelistRemoved);
		this.setDefault("messages." + locale + ".zone_break_denied", zoneBreakDenied);
		this.setDefault("messages." + locale + ".zone_place_denied", zonePlaceDenied);
		this.setDefault("messages." + locale + ".zone_container_denied", zoneContainerDenied);
		this.setDefault("messages." + locale + ".zone_ender_chest_denied", zoneEnderChestDenied);
		this.setDefault("messages." + locale + ".zone_utility_denied", zoneUtilityDenied);
		this.setDefault("messages." + locale + ".zone_pvp_denied", zonePvpDenied);
		this.setDefault("messages." + locale + ".zone_item_frame_denied", zoneItemFrameDenied);
		this.setDefault("messages." + locale + ".restricted_item_denied", restrictedItemDenied);
		this.setDefault("messages." + locale + ".config_reloaded", configReloaded);
	}

	/**
	 * Tests presence, not content: a key present in the file with an empty value is kept as empty
	 * and is not replaced by the default.
	 */
	private void setDefault(String key, String value) {
		if (!this.properties.containsKey(key)) {
			this.properties.setProperty(key, value);
		}
	}

	/**
	 * Rewrites the whole file through Properties.store with a fixed header. Comments and key order
	 * from the user's original file are not carried over, because Properties.load keeps only
	 * key/value pairs.
	 */
	private void save() throws IOException {
		try (OutputStream out = Files.newOutputStream(this.path)) {
			this.properties.store(out, "PokeNova Guard configuration");
		}
	}

	/**
	 * The fallback equals the value applyDefaults writes, so the result is the same whether or not
	 * the key was present.
	 */
	public String founderName() {
		return this.properties.getProperty("founder.name", "Server_Owner");
	}

	public String discordLink() {
		return this.properties.getProperty("discord.link", "https://discord.gg/exampleinvite");
	}

	/**
	 * A missing key gives null and a non-numeric value fails to parse; both return the caller's
	 * fallback. Negative numbers are accepted as written.
	 */
	public int permissionLevel(String key, int fallback) {
		return parseInt(this.properties.getProperty("permissions." + key), fallback);
	}

	/**
	 * Same rules as permissionLevel but parsed as long, for example "1500" becomes 1500 and "1.5s"
	 * becomes the fallback.
	 */
	public long cooldownMs(String key, long fallback) {
		return parseLong(this.properties.getProperty("cooldowns." + key), fallback);
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any case; "yes", "1" or a misspelling read
	 * as false and turn protection off.
	 */
	public boolean zoneProtectionEnabled() {
		return Boolean.parseBoolean(this.properties.getProperty("zones.enabled", "true"));
	}

	/**
	 * The key is "zones.default." plus the flag id; when absent, defaultFlagFallback supplies the
	 * string that is then parsed.
	 */
	public boolean defaultZoneFlag(ZoneFlag flag) {
		return Boolean.parseBoolean(this.properties.getProperty("zones.default." + flag.id(), this.defaultFlagFallback(flag)));
	}

	/**
	 * The switch expression has no default branch, so it must list every ZoneFlag constant; each
	 * one maps to the same value that applyDefaults writes for it.
	 */
	private String defaultFlagFallback(ZoneFlag flag) {
		return switch (flag) {
			case BREAK, PLACE, ITEM_FRAMES, PVP -> "false";
			case CONTAINERS, ENDER_CHEST, UTILITY -> "true";
		};
	}

	public boolean claimsEnabled() {
		return Boolean.parseBoolean(this.properties.getProperty("claims.enabled", "true"));
	}

	/**
	 * Two fallbacks: the string "2" is used when the key is absent, and the int 2 when the stored
	 * value does not parse, for example "two".
	 */
	public int claimMaxPerPlayer() {
		return parseInt(this.properties.getProperty("claims.max_per_player", "2"), 2);
	}

	public int claimMaxVolume() {
		return parseInt(this.properties.getProperty("claims.max_volume", "150000"), 150000);
	}

	/**
	 * Same result as localized: the raw string with %founder% already substituted and no other
	 * placeholders touched.
	 */
	public String localizedRaw(class_3222 player, String key) {
		return this.localized(player, key);
	}

	public String roleLabel(Role role) {
		return this.properties.getProperty("role." + role.id() + ".label", role.defaultLabel());
	}

	/**
	 * The default is built from roleLabel, so a custom label with no prefix key still yields a
	 * matching prefix, for example label "Staff" gives "[Staff] ".
	 */
	public String rolePrefix(Role role) {
		return this.properties.getProperty("role." + role.id() + ".prefix", "[" + this.roleLabel(role) + "] ");
	}

	/**
	 * A missing, blank or unmatched colour name falls back to the role's own default colour.
	 */
	public class_124 roleColor(Role role) {
		return parseFormatting(this.properties.getProperty("role." + role.id() + ".color"), role.defaultColor());
	}

	/**
	 * The label text styled with roleColor, so a label or colour edit in the file takes effect
	 * without other changes.
	 */
	public class_5250 roleDisplayName(Role role) {
		return class_2561.method_43470(this.roleLabel(role)).method_27692(this.roleColor(role));
	}

	public class_5250 rolePrefixText(Role role) {
		return class_2561.method_43470(this.rolePrefix(role)).method_27692(this.roleColor(role));
	}

	/**
	 * The localized prefix text is combined with the role's coloured display name through
	 * method_10852, with the prefix built first.
	 */
	public class_2561 roleInfoMessage(class_3222 player, Role role) {
		return class_2561.method_43470(this.localized(player, "role_info_prefix")).method_10852(this.roleDisplayName(role));
	}

	public class_2561 visitorTitle(class_3222 player) {
		return class_2561.method_43470(this.localized(player, "visitor_title")).method_27692(class_124.field_1080);
	}

	public class_2561 visitorSubtitle(class_3222 player) {
		return class_2561.method_43470(this.localized(player, "visitor_subtitle")).method_27692(class_124.field_1054);
	}

	public class_2561 blockedActionbar(class_3222 player) {
		return class_2561.method_43470(this.localized(player, "blocked_actionbar"));
	}

	/**
	 * The visible link text comes from discord_text, while the click target comes from
	 * discord.link. Changing discord.link does not change the visible text, so both keys have to
	 * be edited together.
	 */
	public class_2561 discordMessage(class_3222 player) {
		String prefix = this.localized(player, "discord_prefix").replace("%founder%", this.founderName());
		String displayText = this.localized(player, "discord_text");
		String hoverText = this.localized(player, "discord_hover");
		// The click action carries discordLink and the hover action carries the localized hover
		// text; both are attached to the style of the link part only.
		class_2583 linkStyle = class_2583.field_24360
				.method_10977(class_124.field_1075)
				.method_30938(true)
				.method_10958(new class_2558(class_2558.class_2559.field_11749, this.discordLink()))
				.method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470(hoverText)));

		return class_2561.method_43470(prefix)
				.method_27692(class_124.field_1080)
				.method_10852(class_2561.method_43470(displayText).method_10862(linkStyle));
	}

	public class_2561 localizedText(class_3222 player, String key) {
		return class_2561.method_43470(this.localized(player, key));
	}

	/**
	 * Never returns null. Example with the player on "de_de" and default "fr_fr":
	 * messages.de_de.zone_created is absent, so messages.fr_fr.zone_created is used. If both are
	 * missing, messages.zone_created is tried, and after that the empty string.
	 */
	public String localized(class_3222 player, String key) {
		String locale = this.localeOf(player);
		String raw = this.properties.getProperty("messages." + locale + "." + key);
		if (raw == null) {
			raw = this.properties.getProperty("messages." + this.defaultLocale() + "." + key);
		}
		if (raw == null) {
			raw = this.properties.getProperty("messages." + key, "");
		}
		// Every localized string goes through this replacement, so any message may contain
		// %founder%.
		return raw.replace("%founder%", this.founderName());
	}

	/**
	 * Replacements come in pairs of placeholder and value, applied in order; an odd trailing
	 * element is ignored because of the i + 1 < length condition. For example ("%zone%", "spawn")
	 * turns "Zone %zone% created." into "Zone spawn created.". A value that contains a later
	 * placeholder is replaced again by the later pair.
	 */
	public String localizedFormatted(class_3222 player, String key, Object... replacements) {
		String text = this.localized(player, key);
		for (int i = 0; i + 1 < replacements.length; i += 2) {
			text = text.replace(String.valueOf(replacements[i]), String.valueOf(replacements[i + 1]));
		}
		return text;
	}

	/**
	 * Same locale chain as localized but under ".staff.". The final fallback is the key itself
	 * rather than an empty string, so a missing message still shows something, and %founder% is
	 * not substituted.
	 */
	public String staffMessage(class_3222 player, String key) {
		String locale = this.localeOf(player);
		String raw = this.properties.getProperty("messages." + locale + ".staff." + key);
		if (raw == null) {
			raw = this.properties.getProperty("messages." + this.defaultLocale() + ".staff." + key);
		}
		if (raw == null) {
			raw = this.properties.getProperty("messages.staff." + key, key);
		}
		return raw;
	}

	/**
	 * Only two levels, the player's locale and then the default locale; there is no unlocalized
	 * key, so the hard-coded string is used when both are absent.
	 */
	public String staffPrefix(class_3222 player) {
		String locale = this.localeOf(player);
		String raw = this.properties.getProperty("messages." + locale + ".staff.prefix");
		if (raw == null) {
			raw = this.properties.getProperty("messages." + this.defaultLocale() + ".staff.prefix", "[PokeNova Guard] ");
		}
		return raw;
	}

	/**
	 * Same two-level lookup as staffPrefix, ending in a hard-coded label that keeps its trailing
	 * space.
	 */
	public String staffVisitorLabel(class_3222 player) {
		String locale = this.localeOf(player);
		String raw = this.properties.getProperty("messages." + locale + ".staff.visitor_label");
		if (raw == null) {
			raw = this.properties.getProperty("messages." + this.defaultLocale() + ".staff.visitor_label", "Visitor ");
		}
		return raw;
	}

	public boolean restrictedItemsEnabled() {
		return Boolean.parseBoolean(this.properties.getProperty("items.restricted.enabled", "true"));
	}

	public boolean restrictedItemBreakBlocked() {
		return Boolean.parseBoolean(this.properties.getProperty("items.restricted.block_break", "true"));
	}

	public boolean restrictedItemUseBlocked() {
		return Boolean.parseBoolean(this.properties.getProperty("items.restricted.item_use", "true"));
	}

	/**
	 * Trimmed so that stray spaces in the file do not stop the role id from matching.
	 */
	public String restrictedItemsBypassRole() {
		return this.properties.getProperty("items.restricted.bypass_role", "fondateur").trim();
	}

	/**
	 * The role id that passes every zone, read as restrictedItemsBypassRole is: trimmed, and
	 * compared with role ids by the caller.
	 */
	public String zonesBypassRole() {
		return this.properties.getProperty("zones.bypass_role", "fondateur").trim();
	}

	/**
	 * When the key is absent, the empty list makes csvContains return false, so no namespace
	 * counts as restricted.
	 */
	public boolean isRestrictedNamespace(String namespace) {
		return csvContains(this.properties.getProperty("items.restricted.namespaces", ""), namespace);
	}

	/**
	 * Full item ids are compared as whole tokens, so "minecraft:tnt" does not match
	 * "minecraft:tnt_minecart".
	 */
	public boolean isRestrictedItemId(String itemId) {
		return csvContains(this.properties.getProperty("items.restricted.items", ""), itemId);
	}

	public class_2561 restrictedItemDenied(class_3222 player) {
		return class_2561.method_43470(this.localized(player, "restricted_item_denied"));
	}

	public boolean commandAliasesEnglishEnabled() {
		return Boolean.parseBoolean(this.properties.getProperty("commands.aliases.english", "true"));
	}

	public boolean commandAliasesFrenchEnabled() {
		return Boolean.parseBoolean(this.properties.getProperty("commands.aliases.french", "false"));
	}

	/**
	 * Any locale beginning with "fr" counts, such as "fr_ca". This includes the case where the
	 * locale lookup failed and the default locale begins with "fr".
	 */
	public boolean playerPrefersFrench(class_3222 player) {
		return this.localeOf(player).startsWith("fr");
	}

	/**
	 * Lowercased and then trimmed, so " EN_US " in the file becomes "en_us" and matches the
	 * message keys.
	 */
	private String defaultLocale() {
		return this.properties.getProperty("language.default", "fr_fr").toLowerCase(Locale.ROOT).trim();
	}

	// Reads the client language through reflection; falls back to the configured default locale.
	private String localeOf(class_3222 player) {
		// A missing method_53823 or any failure while invoking it is caught by the outer catch and
		// yields the default locale. On the returned object, comp_1951 is tried first, then
		// getLanguage, each looked up on its runtime class.
		try {
			Method method = class_3222.class.getMethod("method_53823");
			Object clientOptions = method.invoke(player);
			if (clientOptions != null) {
				try {
					Method languageMethod = clientOptions.getClass().getMethod("comp_1951");
					Object value = languageMethod.invoke(clientOptions);
					if (value != null) {
						// The client value is lowercased but not trimmed, so a padded value
						// matches no message key.
						return value.toString().toLowerCase(Locale.ROOT);
					}
				} catch (NoSuchMethodException ignored) {
				}
				// Reached when comp_1951 does not exist or returned null.
				try {
					Method languageMethod = clientOptions.getClass().getMethod("getLanguage");
					Object value = languageMethod.invoke(clientOptions);
					if (value != null) {
						return value.toString().toLowerCase(Locale.ROOT);
					}
				} catch (NoSuchMethodException ignored) {
				}
			}
		} catch (Exception ignored) {
		}
		// Reached when method_53823 returned null, when both language methods are missing or
		// returned null, or when any exception was thrown along the way.
		return this.defaultLocale();
	}

	/**
	 * A blank list or a blank value returns false. Tokens are lowercased and trimmed like the
	 * value, and empty tokens produced by ",," can never match because the value is not blank.
	 */
	private static boolean csvContains(String raw, String value) {
		if (raw == null || raw.isBlank() || value == null || value.isBlank()) {
			return false;
		}
		String normalizedValue = value.toLowerCase(Locale.ROOT).trim();
		for (String token : raw.split(",")) {
			if (normalizedValue.equals(token.toLowerCase(Locale.ROOT).trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Catching Exception covers null input, text, overflow such as "3000000000" and trailing
	 * spaces such as "3 ", because Integer.parseInt does not trim; all of these return the
	 * fallback.
	 */
	private static int parseInt(String raw, int fallback) {
		try {
			return Integer.parseInt(raw);
		} catch (Exception ignored) {
			return fallback;
		}
	}

	/**
	 * Same rules as parseInt, with the long range, so "3000000000" parses here but "1e3" falls
	 * back.
	 */
	private static long parseLong(String raw, long fallback) {
		try {
			return Long.parseLong(raw);
		} catch (Exception ignored) {
			return fallback;
		}
	}

	/**
	 * Compares the lowercased, trimmed value with method_537 of each class_124 constant for which
	 * method_543 is true. A value that matches no such constant, such as a misspelling, returns
	 * the caller's fallback.
	 */
	private static class_124 parseFormatting(String raw, class_124 fallback) {
		if (raw == null || raw.isBlank()) {
			return fallback;
		}
		String normalized = raw.toLowerCase(Locale.ROOT).trim();
		for (class_124 formatting : class_124.values()) {
			if (formatting.method_543() && normalized.equals(formatting.method_537())) {
				return formatting;
			}
		}
		return fallback;
	}
}
