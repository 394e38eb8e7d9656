// Stand-in for Minecraft's class, not the real one: the server's player, printing what it is told on the console.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(EntityType.PLAYER, level, name);
        this.server = server;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        connection = new ServerGamePacketListenerImpl(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    /** Chat, or the action bar when overlay is true: printed on the console as the player sees it. */
    public void sendSystemMessage(Component message, boolean overlay) {
        String who = server.getPlayerList().getPlayers().indexOf(this) <= 0 ? "" : " > " + getScoreboardName();
        System.out.println("[" + (overlay ? "actionbar" : "chat") + who + "] " + message.getString());
    }

    /** Effects show on the player's screen. */
    @Override
    public boolean addEffect(MobEffectInstance effect) {
        boolean added = super.addEffect(effect);
        if (added) System.out.printf("[effect] %s: %s for %d ticks%n", getScoreboardName(),
                effect.getEffect() instanceof Holder.Reference<MobEffect> known ? known.key().location() : effect.getEffect().value(), effect.getDuration());
        return added;
    }

    /** A push or knockback reaches the client as a velocity change, as the server's entity tracker sends it. */
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        if (hurtMarked && (motion.horizontalDistance() > 0.01 || motion.y > 0.0)) {
            System.out.printf("[push] %s moved by %.2f %.2f %.2f%n", getScoreboardName(), motion.x, motion.y, motion.z);
        }
        hurtMarked = false;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, position(), serverLevel(), server.getProfilePermissions(this));
    }

    /** The health the player loses to a hit that leaves them alive, as they see it on their hearts. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        float before = getHealth();
        boolean hurt = super.hurt(source, amount);
        if (hurt && isAlive())
            System.out.printf("[hurt] %s lost %.1f health (%s), %.1f left%n", getScoreboardName(), before - getHealth(), source.getMsgId(), getHealth());
        return hurt;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (dead) System.out.println("[death] " + getScoreboardName() + " died (" + source.getMsgId() + ")");
    }

    /** Moves the player, across dimensions too (PlayerChangedDimensionEvent). */
    public void teleportTo(ServerLevel target, double x, double y, double z, float yaw, float pitch) {
        ServerLevel from = serverLevel();
        if (target != from) {
            from.removePlayerForTransfer(this);
            setLevel(target);
            moveTo(x, y, z, yaw, pitch);
            target.addDuringTeleport(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), target.dimension()));
        } else {
            moveTo(x, y, z, yaw, pitch);
        }
    }
}
