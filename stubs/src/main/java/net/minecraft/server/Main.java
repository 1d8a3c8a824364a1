package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1533;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1752;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1821;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2199;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2304;
import net.minecraft.class_2315;
import net.minecraft.class_2325;
import net.minecraft.class_2336;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2401;
import net.minecraft.class_2406;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3708;
import net.minecraft.class_3710;
import net.minecraft.class_3711;
import net.minecraft.class_3713;
import net.minecraft.class_3716;
import net.minecraft.class_3717;
import net.minecraft.class_3718;
import net.minecraft.class_3865;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_8791;

/**
 * Stand-in for a Minecraft dedicated server with Fabric's loader, as a console. It loads the mods
 * named in every fabric.mod.json on the class path as Fabric does, then takes one action a line
 * (see the README) and fires the events the game would, printing what each player receives and
 * each action's outcome. Tests drive it through run.
 */
public final class Main {
    private final Path runDir;
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = new class_3218(server);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final List<String> consoleOutput = new ArrayList<>();
    private final class_2168 console = new class_2168(server, world, consoleOutput);
    private final Map<String, class_2248> blocks = new HashMap<>(Map.of("minecraft:air", class_1937.AIR.method_26204()));

    public Main(Path runDir) {
        this.runDir = runDir;
    }

    /** Starts the console on the run folder given, "run" by default, and reads standard input to its end. */
    public static void main(String[] args) throws Exception {
        Main host = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line).forEach(System.out::println);
        }
    }

    /**
     * Calls onInitialize on every main entry point, then fires CommandRegistrationCallback with the
     * dispatcher and SERVER_STARTED. The run folder is set first, as the mod reads its config
     * folder when it loads.
     */
    public void start() throws Exception {
        System.setProperty("fabric.gameDir", runDir.toString());
        Event.clearAll();
        for (URL manifest : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(manifest.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    public MinecraftServer server() {
        return server;
    }

    /**
     * Runs one action line and returns what it printed: what each player received, what the server
     * console received, then the outcome.
     */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return out;
        }
        String outcome;
        try {
            outcome = act(line, line.split("\\s+"));
            savePlayers();
        } catch (RuntimeException e) {
            outcome = line + ": error: " + e;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            player.received().forEach(text -> out.add(player.method_7334().getName() + " " + text));
            player.received().clear();
        }
        out.addAll(consoleOutput);
        consoleOutput.clear();
        if (outcome != null) {
            out.add(outcome);
        }
        return out;
    }

    private String act(String line, String[] words) {
        switch (words[0]) {
            case "join":
                join(words);
                return null;
            case "respawn":
                respawn(player(words[1]));
                return null;
            case "set":
                set(pos(words, 1), words[4]);
                return null;
            case "teams":
                return teams();
            default:
                break;
        }
        if (words[1].startsWith("/")) {
            try {
                dispatcher.execute(line.substring(line.indexOf('/') + 1), words[0].equals("console") ? console : player(words[0]).method_5671());
                return null;
            } catch (CommandSyntaxException e) {
                return line + ": " + e.getMessage();
            }
        }
        class_3222 player = player(words[0]);
        return switch (words[1]) {
            case "hold" -> {
                player.hold(new class_1799(item(words[2])));
                yield null;
            }
            case "at" -> {
                player.moveTo(pos(words, 2));
                yield null;
            }
            case "break" -> line + ": " + (breakBlock(player, pos(words, 2)) ? "broken" : "cancelled");
            case "use" -> line + ": " + useBlock(player, pos(words, 2), side(words[5]));
            case "useitem" -> line + ": " + UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808).method_5467();
            case "attack" -> {
                class_3222 target = player(words[2]);
                yield line + ": " + AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, new class_3966(target));
            }
            case "frame" -> {
                class_1533 frame = new class_1533(world, pos(words, 2));
                yield line + ": " + UseEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, frame, new class_3966(frame));
            }
            default -> line + ": unknown action";
        };
    }

    /**
     * join <name> [op <level>] [lang <code>]: a player with a name-based UUID, as offline servers
     * give. The command tags saved for that UUID come back before the join event fires, as the game
     * loads a player's data.
     */
    private void join(String[] words) {
        String name = words[1];
        int level = 0;
        class_8791 options = null;
        for (int i = 2; i + 1 < words.length; i += 2) {
            if (words[i].equals("op")) {
                level = Integer.parseInt(words[i + 1]);
            } else if (words[i].equals("lang")) {
                options = new class_8791(words[i + 1]);
            }
        }
        server.method_3760().method_14571().removeIf(online -> online.method_7334().getName().equalsIgnoreCase(name));
        server.setOperatorLevel(name, level);
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(world, new GameProfile(uuid, name), options);
        try {
            if (Files.exists(playerData(uuid))) {
                player.method_5752().addAll(Files.readAllLines(playerData(uuid)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.method_3760().method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
    }

    /** The respawned player is a new object at the spawn with an empty hand; its command tags carry over. */
    private void respawn(class_3222 oldPlayer) {
        class_3222 newPlayer = new class_3222(world, oldPlayer.method_7334(), oldPlayer.method_53823());
        newPlayer.method_5752().addAll(oldPlayer.method_5752());
        List<class_3222> players = server.method_3760().method_14571();
        players.set(players.indexOf(oldPlayer), newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
    }

    /** Saves each online player's command tags in the run folder, as the game saves player data. */
    private void savePlayers() {
        try {
            for (class_3222 player : server.method_3760().method_14571()) {
                Files.createDirectories(playerData(player.method_5667()).getParent());
                Files.write(playerData(player.method_5667()), player.method_5752());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path playerData(UUID uuid) {
        return runDir.resolve("world").resolve("playerdata").resolve(uuid + ".tags");
    }

    /** One line a team: name, display name, prefix and its color, team color and members ("-" for none). */
    private String teams() {
        List<String> lines = new ArrayList<>();
        server.method_3845().teams().forEach((name, team) -> {
            List<String> members = server.method_3845().members(team);
            lines.add("team " + name + ": " + team.displayName().getString() + ", prefix \"" + team.prefix().getString() + "\" "
                    + colorName(team.prefix()) + ", color " + colorName(team.color())
                    + ", members " + (members.isEmpty() ? "-" : String.join(", ", members)));
        });
        return String.join("\n", lines);
    }

    private static String colorName(class_2561 text) {
        return colorName(text instanceof class_5250 styled ? styled.style().color() : null);
    }

    private static String colorName(class_124 color) {
        return color == null ? "none" : color.method_537();
    }

    /** Puts a block, firing nothing; a brewing stand gets its block entity, which holds an inventory. */
    private void set(class_2338 pos, String id) {
        world.method_8501(pos, block(id).method_9564());
        if (class_2960.method_60654(id).toString().equals("minecraft:brewing_stand")) {
            world.putBlockEntity(pos, new BrewingStandEntity());
        }
    }

    /** The brewing stand's block entity: an inventory of potions, as in the game. */
    private static final class BrewingStandEntity extends class_2586 implements class_1263 {
    }

    /** A left click, then mining when the click passes; the block becomes air unless a listener cancels. */
    private boolean breakBlock(class_3222 player, class_2338 pos) {
        boolean broken = AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos, class_2350.field_11036) == class_1269.field_5811
                && PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, world.method_8320(pos), world.method_8321(pos));
        if (broken) {
            world.method_8501(pos, class_1937.AIR);
        }
        return broken;
    }

    /** A right click on a face; when it passes with a block item in hand, the block goes on that side. */
    private String useBlock(class_3222 player, class_2338 pos, class_2350 side) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(pos, side));
        class_1792 held = player.method_6047().method_7909();
        if (result != class_1269.field_5811 || !(held instanceof class_1747)) {
            return result.toString();
        }
        class_2338 placed = pos.method_10093(side);
        String id = class_7923.field_41178.method_10221(held).toString();
        world.method_8501(placed, block(id).method_9564());
        return result + ", placed " + id + " at " + placed.x() + " " + placed.y() + " " + placed.z();
    }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    private static class_2338 pos(String[] words, int first) {
        return new class_2338(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    private static class_2350 side(String name) {
        for (class_2350 side : class_2350.values()) {
            if (side.toString().equals(name)) {
                return side;
            }
        }
        throw new IllegalArgumentException("no side named " + name);
    }

    /** Known items keep their type; other minecraft ids are blocks, so their items place them; other ids are plain items. */
    private static class_1792 item(String raw) {
        class_2960 id = class_2960.method_60654(raw);
        class_1792 known = class_7923.field_41178.method_10223(id);
        if (class_7923.field_41178.method_10221(known).equals(id)) {
            return known;
        }
        return switch (id.toString()) {
            case "minecraft:iron_shovel" -> new class_1821(id.toString());
            case "minecraft:iron_axe" -> new class_1743(id.toString());
            case "minecraft:bone_meal" -> new class_1752(id.toString());
            default -> id.method_12836().equals("minecraft") ? new class_1747(id.toString()) : new class_1792(id.toString());
        };
    }

    /** The listed ids have their Minecraft block type; any other id is a plain block. */
    private class_2248 block(String raw) {
        return blocks.computeIfAbsent(class_2960.method_60654(raw).toString(), id -> switch (id) {
            case "minecraft:chest" -> new class_2281();
            case "minecraft:barrel" -> new class_3708();
            case "minecraft:ender_chest" -> new class_2336();
            case "minecraft:shulker_box" -> new class_2480();
            case "minecraft:hopper" -> new class_2377();
            case "minecraft:dispenser" -> new class_2315();
            case "minecraft:dropper" -> new class_2325();
            case "minecraft:crafting_table" -> new class_2304();
            case "minecraft:anvil" -> new class_2199();
            case "minecraft:smithing_table" -> new class_3717();
            case "minecraft:stonecutter" -> new class_3718();
            case "minecraft:grindstone" -> new class_3713();
            case "minecraft:loom" -> new class_2406();
            case "minecraft:cartography_table" -> new class_3711();
            case "minecraft:furnace" -> new class_3865();
            case "minecraft:blast_furnace" -> new class_3710();
            case "minecraft:smoker" -> new class_3716();
            case "minecraft:lever" -> new class_2401();
            case "minecraft:stone_button" -> new class_2269();
            default -> new class_2248();
        });
    }
}
