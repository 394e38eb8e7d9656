// Stand-in for Minecraft's command classes, not the real ones: the vanilla commands the console needs, in vanilla syntax.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.Locale;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.CompoundTagArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import com.mojang.brigadier.arguments.StringArgumentType;
import net.minecraft.commands.arguments.coordinates.RotationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public final class VanillaCommands {
    private VanillaCommands() {
    }

    /** The nearest of the entities a console line names (a selector or a player name). */
    public static Entity target(CommandSourceStack source, String selector) throws CommandSyntaxException {
        return EntityArgument.entities().parse(new StringReader(selector)).findEntities(source).stream()
                .filter(entity -> entity != source.getEntity())
                .min(java.util.Comparator.comparingDouble(entity -> entity.distanceToSqr(source.getPosition())))
                .orElseThrow(() -> new CommandSyntaxException("No entity was found"));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, Main game) {
        dispatcher.register(Commands.literal("tick").requires(s -> s.hasPermission(3))
                .then(Commands.literal("step").then(Commands.argument("time", IntegerArgumentType.integer(1)).executes(c -> {
                    int ticks = IntegerArgumentType.getInteger(c, "time");
                    game.tick(ticks);
                    return success(c, "Stepped " + ticks + " tick(s)", ticks);
                }))));
        // With no target this stub kills only the running player, where vanilla kill takes the
        // source's entity of any kind.
        dispatcher.register(Commands.literal("kill").requires(s -> s.hasPermission(2))
                .executes(c -> kill(c, java.util.List.of(c.getSource().getPlayerOrException())))
                .then(Commands.argument("targets", EntityArgument.entities()).executes(c -> kill(c, EntityArgument.getEntities(c, "targets")))));
        var gamemode = Commands.literal("gamemode").requires(s -> s.hasPermission(2));
        for (GameType mode : GameType.values()) {
            gamemode.then(Commands.literal(mode.getName())
                    .executes(c -> gameMode(c, java.util.List.of(c.getSource().getPlayerOrException()), mode))
                    .then(Commands.argument("target", EntityArgument.players()).executes(c -> gameMode(c, EntityArgument.getPlayers(c, "target"), mode))));
        }
        dispatcher.register(gamemode);
        dispatcher.register(Commands.literal("summon").requires(s -> s.hasPermission(2))
                .then(Commands.argument("entity", ResourceLocationArgument.id())
                        .executes(c -> summon(c, c.getSource().getPosition(), null))
                        .then(Commands.argument("pos", Vec3Argument.vec3()).executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"), null))
                                .then(Commands.argument("nbt", CompoundTagArgument.compoundTag())
                                        .executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"), CompoundTagArgument.getCompoundTag(c, "nbt")))))));
        // Targets become operators at a fixed level 4 here, where vanilla op takes game profiles
        // and uses the server's configured operator level.
        dispatcher.register(Commands.literal("op").requires(s -> s.hasPermission(3))
                .then(Commands.argument("targets", EntityArgument.players()).executes(c -> {
                    for (ServerPlayer player : EntityArgument.getPlayers(c, "targets")) {
                        c.getSource().getServer().getPlayerList().op(player, 4);
                        c.getSource().sendSuccess(() -> Component.literal("Made " + player.getScoreboardName() + " a server operator"), true);
                    }
                    return 1;
                })));
        dispatcher.register(Commands.literal("deop").requires(s -> s.hasPermission(3))
                .then(Commands.argument("targets", EntityArgument.players()).executes(c -> {
                    for (ServerPlayer player : EntityArgument.getPlayers(c, "targets")) {
                        c.getSource().getServer().getPlayerList().deop(player);
                        c.getSource().sendSuccess(() -> Component.literal("Made " + player.getScoreboardName() + " no longer a server operator"), true);
                    }
                    return 1;
                })));
        dispatcher.register(Commands.literal("save-all").requires(s -> s.hasPermission(4)).executes(c -> {
            try {
                c.getSource().getServer().saveAll();
            } catch (java.io.IOException e) {
                throw new CommandSyntaxException("Saving failed: " + e.getMessage());
            }
            return success(c, "Saved the game", 1);
        }));
        dispatcher.register(Commands.literal("reload").requires(s -> s.hasPermission(2)).executes(c -> {
            game.reload();
            return success(c, "Reloading!", 1);
        }));
        dispatcher.register(Commands.literal("attribute").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", EntityArgument.entity()).then(Commands.argument("attribute", ResourceLocationArgument.id())
                        .then(Commands.literal("get").executes(c -> {
                            var id = ResourceLocationArgument.getId(c, "attribute");
                            Holder<Attribute> attribute = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceKey.create(Registries.ATTRIBUTE, id))
                                    .orElseThrow(() -> new CommandSyntaxException("Unknown attribute: " + id));
                            if (!(EntityArgument.getEntity(c, "target") instanceof LivingEntity living) || !living.getAttributes().hasAttribute(attribute)) {
                                throw new CommandSyntaxException("Entity has no attribute " + id);
                            }
                            double value = living.getAttributeValue(attribute);
                            return success(c, String.format(Locale.ROOT, "Value of attribute %s for entity %s is %s",
                                    ResourceLocationArgument.getId(c, "attribute"), living.getName().getString(), value), (int) value);
                        })))));
        // Only coordinate forms exist here: vanilla tp also takes an entity as destination, and
        // with no targets it moves the source entity of any kind, not only a player.
        dispatcher.register(Commands.literal("tp").requires(s -> s.hasPermission(2))
                .then(Commands.argument("location", Vec3Argument.vec3()).executes(c -> teleport(c, java.util.List.of(c.getSource().getPlayerOrException()), false)))
                .then(Commands.argument("targets", EntityArgument.entities()).then(Commands.argument("location", Vec3Argument.vec3())
                        .executes(c -> teleport(c, EntityArgument.getEntities(c, "targets"), false))
                        .then(Commands.argument("rotation", RotationArgument.rotation()).executes(c -> teleport(c, EntityArgument.getEntities(c, "targets"), true))))));
        // Takes a plain block id, placed in its default state at a position rounded down from
        // decimals, where vanilla reads a full block state with properties and data, integer
        // positions, and destroy, keep or replace modes.
        dispatcher.register(Commands.literal("setblock").requires(s -> s.hasPermission(2))
                .then(Commands.argument("pos", Vec3Argument.vec3()).then(Commands.argument("block", ResourceLocationArgument.id()).executes(c -> {
                    BlockPos pos = BlockPos.containing(Vec3Argument.getVec3(c, "pos"));
                    if (!c.getSource().getLevel().setBlock(pos, block(c).defaultBlockState(), Block.UPDATE_ALL)) throw new CommandSyntaxException("Could not set the block");
                    return success(c, "Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ(), 1);
                }))));
        // No volume limit and no fill modes here, unlike vanilla fill, which refuses regions above
        // its block limit.
        dispatcher.register(Commands.literal("fill").requires(s -> s.hasPermission(2))
                .then(Commands.argument("from", Vec3Argument.vec3()).then(Commands.argument("to", Vec3Argument.vec3())
                        .then(Commands.argument("block", ResourceLocationArgument.id()).executes(c -> {
                            int count = 0;
                            for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(Vec3Argument.getVec3(c, "from")), BlockPos.containing(Vec3Argument.getVec3(c, "to")))) {
                                if (c.getSource().getLevel().setBlock(pos, block(c).defaultBlockState(), Block.UPDATE_ALL)) count++;
                            }
                            return success(c, "Successfully filled " + count + " block(s)", count);
                        })))));
        var difficulty = Commands.literal("difficulty").requires(s -> s.hasPermission(2));
        for (Difficulty value : Difficulty.values()) {
            // Vanilla fails when the difficulty is already the one given, while this stub sets and
            // reports it again.
            difficulty.then(Commands.literal(value.getKey()).executes(c -> {
                c.getSource().getServer().setDifficulty(value);
                return success(c, "The difficulty has been set to " + value.getKey(), value.ordinal());
            }));
        }
        dispatcher.register(difficulty);
        // Only boolean rules, looked up by id, can be set, and none can be read, where vanilla
        // offers each rule with a typed value. Boolean.parseBoolean turns any word but "true" in
        // any case into false, where vanilla rejects it.
        dispatcher.register(Commands.literal("gamerule").requires(s -> s.hasPermission(2))
                .then(Commands.argument("rule", StringArgumentType.word()).then(Commands.argument("value", StringArgumentType.word()).executes(c -> {
                    String name = StringArgumentType.getString(c, "rule");
                    GameRules.Key<GameRules.BooleanValue> rule = GameRules.byId(name);
                    if (rule == null) throw new CommandSyntaxException("Unknown game rule: " + name);
                    boolean value = Boolean.parseBoolean(StringArgumentType.getString(c, "value"));
                    c.getSource().getServer().getGameRules().getRule(rule).set(value);
                    return success(c, "Gamerule " + name + " is now set to: " + value, value ? 1 : 0);
                }))));
        dispatcher.register(Commands.literal("data").requires(s -> s.hasPermission(2))
                .then(Commands.literal("get").then(Commands.literal("entity").then(Commands.argument("target", EntityArgument.entity()).executes(c -> {
                    Entity entity = EntityArgument.getEntity(c, "target");
                    return success(c, entity.getName().getString() + " has the following entity data: " + entity.saveWithoutId(new CompoundTag()), 1);
                })))));
        // The way to another dimension: /execute in <dimension> run tp <x> <y> <z>.
        dispatcher.register(Commands.literal("execute").requires(s -> s.hasPermission(2))
                .then(Commands.literal("in").then(Commands.argument("dimension", ResourceLocationArgument.id())
                        .then(Commands.literal("run").then(Commands.literal("tp").then(Commands.argument("location", Vec3Argument.vec3()).executes(c -> {
                            ServerLevel level = c.getSource().getServer().getLevel(
                                    ResourceKey.create(Registries.DIMENSION, ResourceLocationArgument.getId(c, "dimension")));
                            if (level == null) throw new CommandSyntaxException("No dimension " + ResourceLocationArgument.getId(c, "dimension"));
                            ServerPlayer player = c.getSource().getPlayerOrException();
                            Vec3 to = Vec3Argument.getVec3(c, "location");
                            player.teleportTo(level, to.x, to.y, to.z, player.getYRot(), player.getXRot());
                            return success(c, "Teleported " + player.getScoreboardName() + " to " + level.dimension().location(), 1);
                        })))))));
    }

    private static int success(CommandContext<CommandSourceStack> context, String message, int result) {
        context.getSource().sendSuccess(() -> Component.literal(message), true);
        return result;
    }

    private static Block block(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var id = ResourceLocationArgument.getId(context, "block");
        return BuiltInRegistries.BLOCK.getOptional(id).orElseThrow(() -> new CommandSyntaxException("Unknown block type '" + id + "'"));
    }

    private static int teleport(CommandContext<CommandSourceStack> context, Collection<? extends Entity> targets, boolean rotated) {
        Vec3 to = Vec3Argument.getVec3(context, "location");
        for (Entity target : targets) {
            float[] rotation = rotated ? RotationArgument.getRotation(context, "rotation", target)
                    : new float[] {target.getYRot(), target.getXRot()};
            target.moveTo(to.x, to.y, to.z, rotation[0], rotation[1]);
            if (target instanceof LivingEntity living) living.setYHeadRot(rotation[0]);
        }
        return success(context, "Teleported " + (targets.size() == 1 ? targets.iterator().next().getName().getString() : targets.size() + " entities")
                + String.format(Locale.ROOT, " to %.2f, %.2f, %.2f", to.x, to.y, to.z), targets.size());
    }

    private static int kill(CommandContext<CommandSourceStack> context, Collection<? extends Entity> targets) {
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) living.hurt(living.damageSources().genericKill(), Float.MAX_VALUE);
            else target.remove(Entity.RemovalReason.KILLED);
        }
        return success(context, targets.size() == 1 ? "Killed " + targets.iterator().next().getName().getString()
                : "Killed " + targets.size() + " entities", targets.size());
    }

    private static int gameMode(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> players, GameType mode) {
        for (ServerPlayer player : players) {
            player.setGameMode(mode);
            context.getSource().sendSuccess(() -> Component.literal("Set " + player.getScoreboardName() + "'s game mode to " + mode.getName()), true);
        }
        return players.size();
    }

    /** Given data (nbt) is merged over the new entity's own; such an entity skips FinalizeSpawnEvent, as in vanilla. */
    private static int summon(CommandContext<CommandSourceStack> context, Vec3 pos, CompoundTag nbt) throws CommandSyntaxException {
        // Unlike vanilla summon, this stub has no check that the position lies in the world's
        // spawnable bounds, and it spawns no passengers listed in the data.
        var id = ResourceLocationArgument.getId(context, "entity");
        var type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElseThrow(() -> new CommandSyntaxException("Unknown entity: " + id));
        ServerLevel level = context.getSource().getLevel();
        Entity entity = type.create(level);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        if (nbt != null) {
            CompoundTag data = entity.saveWithoutId(new CompoundTag());
            nbt.getAllKeys().forEach(key -> data.put(key, nbt.get(key)));
            entity.load(data);
        }
        // The rotation is reset to 0, 0 even after loading data, where vanilla keeps the entity's
        // own yaw and pitch.
        entity.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
        if (nbt == null && entity instanceof Mob mob && NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, MobSpawnType.COMMAND)).isSpawnCancelled()) {
            throw new CommandSyntaxException("Unable to summon entity");
        }
        if (!level.addFreshEntity(entity)) throw new CommandSyntaxException("Unable to summon entity due to duplicate UUIDs");
        return success(context, "Summoned new " + entity.getName().getString(), 1);
    }
}
