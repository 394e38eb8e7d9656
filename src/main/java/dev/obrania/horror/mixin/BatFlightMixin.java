package dev.obrania.horror.mixin;

import dev.obrania.horror.HorrorState;

import net.minecraft.world.entity.ambient.Bat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feral bats skip their vanilla server AI step and are kept airborne
 * without resting or gravity.
 */
@Mixin(Bat.class)
public abstract class BatFlightMixin {
    /**
     * Injected at HEAD so cancelling skips the whole vanilla AI step; non-feral bats return early
     * and run normally.
     */
    @Inject(method = "customServerAiStep", at = @At("HEAD"), cancellable = true)
    private void obrania$directedFlight(CallbackInfo ci) {
        Bat bat = (Bat) (Object) this;
        if (!bat.getData(HorrorState.FERAL)) return;
        // Cleared every tick so a feral bat neither hangs nor falls while vanilla steering is
        // skipped.
        bat.setResting(false);
        bat.setNoGravity(true);
        ci.cancel();
    }
}
