/*
 * Overrides the game camera's position and rotation whenever the boss entrance shot has a frame
 * for the current partial tick, and leaves vanilla camera placement untouched otherwise.
 */
package dev.obrania.horror.mixin.client;

import dev.obrania.horror.client.BossEntranceShot;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class EntranceCameraMixin {
    @Shadow protected abstract void setPosition(Vec3 position);
    @Shadow protected abstract void setRotation(float yaw, float pitch, float roll);

    /**
     * Injected at TAIL so these values replace what vanilla setup just computed; at HEAD they
     * would be overwritten.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void obrania$entrance(BlockGetter level, Entity entity, boolean detached, boolean reverse, float partialTicks, CallbackInfo ci) {
        BossEntranceShot.Frame frame = BossEntranceShot.frame(partialTicks);
        if (frame != null) {
            setPosition(frame.position());
            // Roll is pinned to zero, so only yaw and pitch come from the shot.
            setRotation(frame.yaw(), frame.pitch(), 0.0F);
        }
    }
}
