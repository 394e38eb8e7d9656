// Stand-in for Minecraft's class, not the real one: a parsed target selector, resolved against the server's players and entities.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private static final ResourceLocation PLAYER = ResourceLocation.withDefaultNamespace("player");

    /** Who a selector starts from: a player by name, the source itself, online players, or all entities. */
    private enum Scope { NAME, SELF, PLAYERS, ENTITIES }

    private enum Sort { ARBITRARY, NEAREST, FURTHEST }

    private final Scope scope;
    private final String playerName;
    private final boolean aliveOnly;
    private ResourceLocation type;
    private Sort sort;
    private int limit;

    private EntitySelector(Scope scope, String playerName, boolean aliveOnly, Sort sort, int limit) {
        this.scope = scope;
        this.playerName = playerName;
        this.aliveOnly = aliveOnly;
        this.sort = sort;
        this.limit = limit;
    }

    public int getMaxResults() { return limit; }
    public boolean isSelfSelector() { return scope == Scope.SELF; }

    public boolean includesEntities() {
        return (scope == Scope.ENTITIES || scope == Scope.SELF) && !PLAYER.equals(type);
    }

    /** Reads a player name, or @s, @p, @a, @e with optional [type=..., limit=..., sort=...]. */
    public static EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() != '@') {
            String name = reader.readUnquotedString();
            if (name.isEmpty())
                throw reader.error("Invalid name or UUID");
            return new EntitySelector(Scope.NAME, name, false, Sort.ARBITRARY, 1);
        }
        reader.skip();
        if (!reader.canRead())
            throw reader.error("Missing selector type");
        char kind = reader.read();
        EntitySelector selector = switch (kind) {
            case 's' -> new EntitySelector(Scope.SELF, null, false, Sort.ARBITRARY, 1);
            case 'p' -> new EntitySelector(Scope.PLAYERS, null, true, Sort.NEAREST, 1);
            case 'a' -> new EntitySelector(Scope.PLAYERS, null, false, Sort.ARBITRARY, Integer.MAX_VALUE);
            case 'e' -> new EntitySelector(Scope.ENTITIES, null, true, Sort.ARBITRARY, Integer.MAX_VALUE);
            // @r is rejected here as an unknown type, while the game reads it as one random
            // player.
            default -> {
                reader.setCursor(start);
                throw reader.error("Unknown selector type '@" + kind + "'");
            }
        };
        if (reader.canRead() && reader.peek() == '[')
            selector.parseOptions(reader);
        return selector;
    }

    private void parseOptions(StringReader reader) throws CommandSyntaxException {
        reader.skip();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            int optionStart = reader.getCursor();
            String option = reader.readUnquotedString();
            reader.skipWhitespace();
            reader.expect('=');
            reader.skipWhitespace();
            int valueStart = reader.getCursor();
            switch (option) {
                case "type" -> type = ResourceLocation.parse(readResourceLocation(reader));
                case "limit" -> {
                    limit = reader.readInt();
                    if (limit < 1) {
                        reader.setCursor(valueStart);
                        throw reader.error("Limit must be at least 1");
                    }
                }
                case "sort" -> {
                    String order = reader.readUnquotedString();
                    sort = switch (order) {
                        case "nearest" -> Sort.NEAREST;
                        case "furthest" -> Sort.FURTHEST;
                        // The game also accepts sort=random, which this stub reports as unknown.
                        case "arbitrary" -> Sort.ARBITRARY;
                        default -> {
                            reader.setCursor(valueStart);
                            throw reader.error("Invalid or unknown sort type '" + order + "'");
                        }
                    };
                }
                // Only type, limit and sort are read here, so the game's other options, such as
                // distance, name or tag, end up here as unknown.
                default -> {
                    reader.setCursor(optionStart);
                    throw reader.error("Unknown option '" + option + "'");
                }
            }
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') {
                reader.skip();
                reader.skipWhitespace();
            } else if (!reader.canRead() || reader.peek() != ']') {
                throw reader.error("Expected end of options");
            }
        }
        reader.expect(']');
    }

    private static String readResourceLocation(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (StringReader.isAllowedInUnquotedString(reader.peek()) || reader.peek() == ':' || reader.peek() == '/'))
            reader.skip();
        if (reader.getCursor() == start)
            throw reader.error("Expected entity type");
        return reader.getString().substring(start, reader.getCursor());
    }

    /** The matching entities, nearest first when sorted, at most limit of them; may be empty. */
    public List<? extends Entity> findEntities(CommandSourceStack source) {
        // Selectors resolve for any source here, whereas the game refuses @ selectors from a
        // source below permission level 2.
        MinecraftServer server = source.getServer();
        List<Entity> found = new ArrayList<>();
        switch (scope) {
            case NAME -> {
                // Only an exact match on a player's scoreboard name is found here, while the game
                // also accepts an entity UUID in this position.
                for (ServerPlayer player : server.getPlayerList().getPlayers())
                    if (player.getScoreboardName().equals(playerName))
                        found.add(player);
            }
            case SELF -> {
                if (source.getEntity() != null)
                    found.add(source.getEntity());
            }
            case PLAYERS -> found.addAll(server.getPlayerList().getPlayers());
            case ENTITIES -> {
                Set<Entity> all = new LinkedHashSet<>(server.getPlayerList().getPlayers());
                for (ServerLevel level : server.getAllLevels())
                    for (Entity entity : level.getAllEntities())
                        all.add(entity);
                found.addAll(all);
            }
        }
        found.removeIf(entity -> (aliveOnly && !entity.isAlive())
                || (type != null && !type.equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()))));
        Vec3 origin = source.getPosition();
        if (sort == Sort.NEAREST)
            found.sort(Comparator.comparingDouble(entity -> entity.position().distanceToSqr(origin)));
        else if (sort == Sort.FURTHEST)
            found.sort(Comparator.comparingDouble(entity -> -entity.position().distanceToSqr(origin)));
        return found.size() > limit ? found.subList(0, limit) : found;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : findEntities(source))
            if (entity instanceof ServerPlayer player)
                players.add(player);
        return players;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> entities = findEntities(source);
        // EntityArgument.entity() only accepts selectors with a limit of 1.
        if (entities.isEmpty())
            throw new CommandSyntaxException("No entity was found");
        return entities.getFirst();
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.isEmpty())
            throw new CommandSyntaxException("No player was found");
        return players.getFirst();
    }
}
