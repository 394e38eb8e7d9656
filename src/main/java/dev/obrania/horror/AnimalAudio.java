/*
 * Registers a cry and a breath sound event for each kind in AnimalKinds.ALL, and plays them from
 * animals on the server. play applies two limits: a per-entity cooldown in persistent data (35
 * ticks after a cry, 45 after a breath) and a budget of six sounds per level in each 20-tick
 * window. Volume scales with the configured scream volume, and a value of zero mutes all sounds.
 * Cries come from damage to distorted entities and from AnimalMotion, and breaths come from a
 * staggered tick on feral entities.
 */
package dev.obrania.horror;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "obrania")
public final class AnimalAudio {//*Audible distress channel.*/
	public static final DeferredRegister<SoundEvent> REGISTER =
			DeferredRegister.create(Registries.SOUND_EVENT, "obrania");
	/**
	 * Keys follow "animal_<type path>_<variant>", for example "animal_cow_cry".
	 */
	private static final Map<String, DeferredHolder<SoundEvent, SoundEvent>> SOUNDS = new HashMap<>();
	/**
	 * Per level, holds the start tick of the current window and the number of voices played in it;
	 * weak keys let levels that are gone be dropped.
	 */
	private static final Map<ServerLevel, long[]> BUDGET = new WeakHashMap<>();

	static {//*Registers a cry and a breath sound for every supported species.*/
		for (var kind : AnimalKinds.ALL) for (var variant : List.of("cry", "breath")) {
			var id = "animal_" + kind.id() + "_" + variant;
			SOUNDS.put(id, REGISTER.register(id, () -> SoundEvent.createVariableRangeEvent(
				ResourceLocation.fromNamespaceAndPath("obrania", id))));
		}
	}

	/**
	 * kind must come from AnimalKinds.ALL; any other kind has no entry in the map.
	 */
	public static SoundEvent sound(AnimalKinds.Kind kind, boolean breath) {
		return SOUNDS.get("animal_" + kind.id() + "_" + (breath ? "breath" : "cry")).get();
	}

	public static void play(LivingEntity entity, boolean breath) {
		var kind = AnimalKinds.get(entity);
		if (kind == null || !(entity.level() instanceof ServerLevel level)
				|| HorrorConfig.SCREAM_VOLUME.get() <= 0D) return;
		long now = level.getGameTime();
		String key = "obrania_animal_voice_next";
		// The cooldown is checked before the budget, so entities still cooling down use none of
		// the shared budget.
		if (entity.getPersistentData().getLong(key) > now) return;
		// At most six voices per level every 20 ticks.
		long[] budget = BUDGET.computeIfAbsent(level, x -> new long[] { now, 0L });
		// With a window that started at tick 100, a call at tick 120 opens a new window and resets
		// the count.
		if (now - budget[0] >= 20) { budget[0] = now; budget[1] = 0L; }
		if (budget[1] >= 6) return;
		budget[1]++;
		// The cooldown is set only once the sound is certain to play.
		entity.getPersistentData().putLong(key, now + (breath ? 45L : 35L));
		// Pitch varies between 0.94 and 1.06.
		level.playSound(null, entity.blockPosition(), sound(kind, breath), SoundSource.HOSTILE,
				(breath ? 0.35F : 0.80F) * HorrorConfig.SCREAM_VOLUME.get().floatValue(),
				0.94F + entity.getRandom().nextFloat() * 0.12F);
	}

	@SubscribeEvent
	public static void hurt(LivingDamageEvent.Post event) {
		if (event.getNewDamage() > 0F && HorrorState.distorted(event.getEntity())) play(event.getEntity(), false);
	}//*Distorted entities cry when hurt.*/

	@SubscribeEvent
	public static void tick(EntityTickEvent.Post event) {
		// For entity id 3, 3 × 37 = 111, so the entity breathes whenever tickCount mod 160 is 49;
		// different ids spread the breaths across ticks.
		if (event.getEntity() instanceof LivingEntity e && e.isAlive()
				&& e.getData(HorrorState.FERAL)
				&& Math.floorMod(e.tickCount + e.getId() * 37, 160) == 0) play(e, true);
	}//*Feral entities breathe every 160 ticks with a per-entity offset.*/
}
