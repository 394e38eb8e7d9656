// Stand-in for Minecraft's start, not the real one: loads the mod, runs a singleplayer world and reads the player's input as typed lines.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.VanillaCommands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Runs the game headless: it builds a server with one player logged in as an operator, plus a
 * client, and plays lines typed on standard input. The game's Main instead parses launch options
 * and opens a window.
 */
public final class Main {
    public static final String PLAYER = "Dev";
    private static final long SEED = 20241;
    private static boolean loaded;

    private final MinecraftServer server;
    private final Minecraft client;

    /** Starts on the world folder given (default run/world) and plays the lines typed on standard input. */
    public static void main(String[] args) throws IOException {
        Main game = start(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && game.run(line); line = in.readLine()) {
            System.out.flush();
        }
        game.stop();
    }

    /** Loads the mod once per process (as the game does), then opens the world with the player logged in. */
    public static synchronized Main start(Path worldDir) {
        if (!loaded) {
            TranslatableContents.setLanguage(readLanguage());
            ModLoader.load();
            ModLoader.loadClient();
            loaded = true;
        }
        return new Main(worldDir);
    }

    private Main(Path worldDir) {
        server = new MinecraftServer(worldDir, new RegistryAccess.ImmutableRegistryAccess(dataRegistries()), SEED);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
        server.load();
        VanillaCommands.register(server.getCommands(), this);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        ServerPlayer player = server.getPlayerList().login(PLAYER);
        server.getPlayerList().op(player, 4);
        client = new Minecraft(server, PLAYER);
    }

    public MinecraftServer server() {
        return server;
    }

    public Minecraft client() {
        return client;
    }

    public ServerPlayer player() {
        return server.getPlayerList().getPlayerByName(PLAYER);
    }

    /** Runs one typed line; false for quit. */
    public boolean run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        System.out.println("> " + line);
        if (line.equals("quit")) return false;
        try {
            if (line.startsWith("/")) {
                command(line.substring(1));
            } else if (line.equals("frame")) {
                client.renderFrame();
            } else if (line.startsWith("attack ")) {
                player().attack(VanillaCommands.target(player().createCommandSourceStack(), line.substring("attack ".length())));
            } else if (line.startsWith("use ")) {
                Entity target = VanillaCommands.target(player().createCommandSourceStack(), line.substring("use ".length()));
                boolean refused = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player(), target)).isCanceled();
                System.out.println("[use] " + target.getName().getString() + (refused ? ": refused" : ""));
            } else {
                System.out.println("[error] Unknown input: " + line);
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
        // Dead players come back after every line without waiting. In the game, a dead player
        // stays dead until they press the respawn button.
        server.getPlayerList().respawnDead();
        server.getAllLevels().forEach(ServerLevel::reportChangedBlocks);
        return true;
    }

    /** Runs a command as the player; returns its result. */
    public int command(String command) throws CommandSyntaxException {
        CommandSourceStack source = player().createCommandSourceStack();
        return server.getCommands().execute(command, source);
    }

    /** Runs server ticks, each followed by a client tick, which sees a death before the respawn button is pressed. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
            client.tick();
            server.getPlayerList().respawnDead();
        }
    }

    public void reload() {
        ConfigTracker.INSTANCE.reloadConfigs(ModConfig.Type.SERVER);
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    /** The game's and the mod's English language files, as the game's language manager reads them. */
    private static Function<String, String> readLanguage() {
        Map<String, String> language = new HashMap<>();
        List<JsonObject> files = new ArrayList<>(jsonResources("assets/minecraft/lang/en_us.json"));
        files.addAll(jsonResources("assets/obrania/lang/en_us.json"));
        for (JsonObject json : files) {
            json.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
        }
        return language::get;
    }

    /** The data-driven registries: damage types (vanilla ones and the mod's data pack) with their tags. */
    private static List<Registry<?>> dataRegistries() {
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        for (Field field : DamageTypes.class.getFields()) {
            try {
                @SuppressWarnings("unchecked")
                ResourceKey<DamageType> key = (ResourceKey<DamageType>) field.get(null);
                damageTypes.register(key, new DamageType(key.location().getPath(), 0.0F));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonObject reckoning = jsonResources("data/obrania/damage_type/reckoning.json").getFirst();
        damageTypes.register(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("obrania", "reckoning")),
                new DamageType(reckoning.get("message_id").getAsString(), reckoning.get("exhaustion").getAsFloat()));
        DamageTypeTags.MEMBERS.forEach((tag, keys) -> damageTypes.addToTag(tag, keys.toArray(ResourceKey[]::new)));
        List<Registry<?>> registries = new ArrayList<>();
        registries.add(damageTypes);
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        return registries;
    }

    private static List<JsonObject> jsonResources(String path) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources(path))) {
                try (InputStream in = url.openStream()) {
                    found.add(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        return found;
    }
}
