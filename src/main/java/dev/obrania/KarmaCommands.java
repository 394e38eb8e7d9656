/*
 * Builds the /obrania command tree. It gives the caller status and a HUD toggle, and gives sources
 * that pass Platform.canManage get, set, add, stage and reset. The four subcommands that write
 * karma share update(), which resolves the target players and sends every change through
 * KarmaService, so stage messages, attribute bonuses and the HUD follow each write.
 * Platform.gameplayTextEnabled() decides whether ordinary players see text commands and whether
 * results are broadcast.
 */
package dev.obrania;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class KarmaCommands {
    public static void register(RegisterCommandsEvent event) {
        // A bare /obrania runs status with no requirement of its own, so status() repeats the
        // permission check.
        event.getDispatcher().register(Commands.literal("obrania")
                .executes(KarmaCommands::status)
                .then(Commands.literal("status").requires(source -> Platform.gameplayTextEnabled() || Platform.canManage(source)).executes(KarmaCommands::status))
                .then(Commands.literal("hud").requires(source -> Platform.gameplayTextEnabled()).executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    // Flips the stored switch. HUD starts as true, so the first use turns the
                    // display off.
                    boolean enabled = !player.getData(KarmaAttachments.HUD);
                    player.setData(KarmaAttachments.HUD, enabled);
                    // An empty action-bar message clears any karma line already on screen, so
                    // turning the HUD off shows at once rather than after the line fades.
                    player.sendSystemMessage(Component.empty(), true);
                    context.getSource().sendSuccess(() -> Component.translatable(enabled ? "obrania.hud.on" : "obrania.hud.off"), false);
                    // The result is 1 when the HUD ends up on and 0 when it ends up off.
                    return enabled ? 1 : 0;
                }))
                .then(Commands.literal("get").requires(Platform::canManage).then(Commands.argument("player", EntityArgument.player()).executes(context -> {
                    ServerPlayer player = EntityArgument.getPlayer(context, "player");
                    context.getSource().sendSuccess(() -> player.getName().copy().append(": ").append(KarmaService.status(player)), false);
                    // The command result is the raw karma value, which execute store can capture.
                    return KarmaService.karma(player);
                })))
                .then(Commands.literal("set").requires(Platform::canManage)
                        .then(Commands.argument("players", EntityArgument.players())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0)).executes(context -> update(context, "set")))))
                .then(Commands.literal("add").requires(Platform::canManage)
                        .then(Commands.argument("players", EntityArgument.players())
                                .then(Commands.argument("amount", IntegerArgumentType.integer()).executes(context -> update(context, "add")))))
                .then(Commands.literal("stage").requires(Platform::canManage)
                        .then(Commands.argument("players", EntityArgument.players())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 6)).executes(context -> update(context, "stage")))))
                .then(Commands.literal("reset").requires(Platform::canManage)
                        .then(Commands.argument("players", EntityArgument.players()).executes(context -> update(context, "reset")))));
    }

    /**
     * A denied caller gets no message and a result of 0. Callers that are not players, such as the
     * console, fail at getPlayerOrException.
     */
    private static int status(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!Platform.gameplayTextEnabled() && !Platform.canManage(context.getSource()))
            return 0;
        ServerPlayer player = context.getSource().getPlayerOrException();
        context.getSource().sendSuccess(() -> KarmaService.status(player), false);
        return KarmaService.karma(player);
    }

    private static int update(CommandContext<CommandSourceStack> context, String operation) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "players");
        // reset has no amount argument, so reading one would throw. It uses 0 and falls through to
        // the default set branch.
        int amount = operation.equals("reset") ? 0 : IntegerArgumentType.getInteger(context, "amount");
        for (ServerPlayer player : players) {
            switch (operation) {
                case "add" -> KarmaService.add(player, amount);
                // The argument limits amount to 0..6. Karma becomes the current rules' threshold
                // for that stage, so the players land exactly on that stage's boundary.
                case "stage" -> KarmaService.set(player, KarmaConfig.rules.thresholdForStage(amount));
                // Both set and reset land here. KarmaService.set also clamps any value below 0.
                default -> KarmaService.set(player, amount);
            }
        }
        // The second argument broadcasts the count to other operators only when gameplay text is
        // enabled.
        context.getSource().sendSuccess(() -> Component.translatable("obrania.command.updated", players.size()), Platform.gameplayTextEnabled());
        // The result is the number of players touched, e.g. 3 for @a with three players online.
        return players.size();
    }
}
