/*
 * Registers operator-only test commands under "obrania horror" that fire each horror event on
 * demand around the player running them. Each branch needs a player source, finds a target entity
 * or uses the player's position, and hands off to HorrorLandmarks, Apparition, HighStages,
 * StageOne, StageTwo or HorrorModule. Branches return 1 on success, or send a translatable failure
 * message and return 0. Two trees share the same root literals; Brigadier merges same-named nodes,
 * so the trees form one command.
 */
package dev.obrania.horror;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.obrania.Platform;

import java.util.Comparator;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class HorrorCommands {
    public static void register(RegisterCommandsEvent event) {
        // The canManage requirement sits on the "horror" node, so it guards every branch beneath
        // it. All five branches report failure through result(), so they share one message key.
        // Altar passes false to nearby and temple passes true. Wave counts as success only when
        // HighStages.wave returns a positive number.
        var high = Commands.literal("obrania").then(Commands.literal("horror").requires(Platform::canManage)
                .then(Commands.literal("altar").executes(c -> result(c, HorrorLandmarks.nearby(c.getSource().getPlayerOrException(), false) != null)))
                .then(Commands.literal("temple").executes(c -> result(c, HorrorLandmarks.nearby(c.getSource().getPlayerOrException(), true) != null)))
                .then(Commands.literal("vision").executes(c -> result(c, Apparition.nearby(c.getSource().getPlayerOrException()))))
                .then(Commands.literal("beam").executes(c -> result(c, HighStages.beam(c.getSource().getPlayerOrException()))))
                .then(Commands.literal("wave").executes(c -> result(c, HighStages.wave(c.getSource().getPlayerOrException()) > 0))));
        event.getDispatcher().register(high);
        // Registering "obrania" a second time adds these children to the node from the first call,
        // and this tree repeats the canManage requirement on its own "horror" node.
        event.getDispatcher().register(Commands.literal("obrania").then(Commands.literal("horror").requires(Platform::canManage)
                .then(Commands.literal("animal").executes(context -> {
                    var player = context.getSource().getPlayerOrException();
                    // Picks the living entity nearest the player, by squared distance, among
                    // entities within 12 blocks of the player's bounding box that
                    // HorrorModule.isAnimal accepts.
                    var animal = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(12.0), entity ->
                            entity.isAlive() && HorrorModule.isAnimal(entity)).stream().min(Comparator.comparingDouble(player::distanceToSqr));
                    if (animal.isEmpty()) {
                        context.getSource().sendFailure(Component.translatable("obrania.horror.no_animal"));
                        return 0;
                    }
                    // The argument 100 is passed unchanged to animalEffect.
                    HorrorModule.animalEffect(animal.get(), 100);
                    return 1;
                }))
                .then(Commands.literal("execute").executes(context -> {
                    var player = context.getSource().getPlayerOrException();
                    // The 3.5-block search around the player's box matches the golem execution
                    // radius given in HorrorConfig. The nearest living iron golem is chosen.
                    var golem = player.level().getEntitiesOfClass(IronGolem.class, player.getBoundingBox().inflate(3.5), LivingEntity::isAlive)
                            .stream().min(Comparator.comparingDouble(player::distanceToSqr));
                    // The same no_golem message covers both no golem in reach and beginGrab
                    // refusing the grab.
                    if (golem.isEmpty() || !HorrorModule.beginGrab(golem.get(), player)) {
                        context.getSource().sendFailure(Component.translatable("obrania.horror.no_golem"));
                        return 0;
                    }
                    return 1;
                }))
                .then(Commands.literal("villager").executes(context -> {
                    var player = context.getSource().getPlayerOrException();
                    // Spawns at the player's exact position, and a null return is treated as a
                    // failed spawn.
                    if (StageOne.spawnBleeding(player.serverLevel(), player.position()) == null) {
                        context.getSource().sendFailure(Component.translatable("obrania.horror.spawn_failed"));
                        return 0;
                    }
                    return 1;
                }))
                .then(Commands.literal("hunt").executes(context -> {
                    var player = context.getSource().getPlayerOrException();
                    // With no argument, a land species is drawn uniformly at random from
                    // AnimalKinds.land().
                    var type = AnimalKinds.land().get(player.getRandom().nextInt(AnimalKinds.land().size()));
                    if (StageTwo.spawn(player, type, true) == null) {
                        context.getSource().sendFailure(Component.translatable("obrania.horror.hunt_failed"));
                        return 0;
                    }
                    return 1;
                }).then(Commands.argument("species", StringArgumentType.word()).suggests((c, b) -> {
                    for (var k : AnimalKinds.ALL) b.suggest(k.id());
                    return b.buildFuture();
                }).executes(c -> {
                    String name = StringArgumentType.getString(c, "species");
                    // Matches the id exactly, including case. An unknown name yields null and
                    // fails through result(), so it shows the shared high_failed message, not
                    // hunt_failed.
                    var kind = AnimalKinds.ALL.stream().filter(k -> k.id().equals(name)).findFirst().orElse(null);
                    return result(c, kind != null && StageTwo.spawn(c.getSource().getPlayerOrException(), kind.type(), true) != null);
                })))
                .then(Commands.literal("retaliate").executes(context -> {
                    var player = context.getSource().getPlayerOrException();
                    // Only Mob instances within 3 blocks count, which is narrower than the
                    // 12-block search in the animal branch.
                    var animal = player.level().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(3.0), entity ->
                            entity.isAlive() && HorrorModule.isAnimal(entity)).stream().min(Comparator.comparingDouble(player::distanceToSqr));
                    if (animal.isEmpty() || !StageOne.beginCounter(animal.get(), player)) {
                        context.getSource().sendFailure(Component.translatable("obrania.horror.retaliation_failed"));
                        return 0;
                    }
                    return 1;
                }))));
    }

    /**
     * Converts a success flag into Brigadier's result count: 1 on success, and on failure 0 plus
     * the shared high_failed message.
     */
    private static int result(CommandContext<CommandSourceStack> context, boolean success) {
        if (!success) context.getSource().sendFailure(Component.translatable("obrania.horror.high_failed"));
        return success ? 1 : 0;
    }
}
