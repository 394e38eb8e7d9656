/*
 * Table of supported mob types, each with a habitat and four tuning numbers, plus lookups over
 * that table. get scans for an exact type match and returns null when there is none, and supported
 * turns that result into a yes or no. AnimalAudio builds its sound ids from Kind.id. land lists
 * the land types, and randomFor picks a type suited to where a player is. The family, bend,
 * stretch and rhythm values are carried as data; these lookups do not read them.
 */
package dev.obrania.horror;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public final class AnimalKinds {//*Supported animal kinds.*/
	/**
	 * Selects the pool in randomFor; LAVA holds only the strider.
	 */
	public enum Habitat { LAND, WATER, AIR, LAVA }

	public record Kind(EntityType<? extends Mob> type, Habitat habitat,
			int family, float bend, float stretch, float rhythm) {
		/**
		 * Uses only the registry path, for example "cow", so types from different namespaces with
		 * the same path would share one id.
		 */
		public String id() { return BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath(); }
	}
	private static Kind kind(EntityType<? extends Mob> t, Habitat h,
			int f, float b, float s, float r) { return new Kind(t, h, f, b, s, r); }
	/**
	 * There are 40 entries: 27 land, 9 water, 3 air and 1 lava. get returns the first match, and
	 * randomFor draws evenly within a habitat.
	 */
	public static final List<Kind> ALL = List.of(
		kind(EntityType.COW, Habitat.LAND, 0, 0.40F, 1.35F, 0.7F),
		kind(EntityType.PIG, Habitat.LAND, 0, -0.32F, 1.30F, 1.0F),
		kind(EntityType.SHEEP, Habitat.LAND, 0, 0.62F, 1.40F, 0.9F),
		kind(EntityType.CHICKEN, Habitat.LAND, 2, -0.45F, 1.50F, 1.5F),
		kind(EntityType.RABBIT, Habitat.LAND, 1, 0.36F, 1.50F, 1.8F),
		kind(EntityType.HORSE, Habitat.LAND, 0, 0.48F, 1.50F, 0.8F),
		kind(EntityType.DONKEY, Habitat.LAND, 0, -0.55F, 1.45F, 0.65F),
		kind(EntityType.MULE, Habitat.LAND, 0, 0.38F, 1.55F, 0.75F),
		kind(EntityType.SKELETON_HORSE, Habitat.LAND, 0, -0.68F, 1.70F, 1.1F),
		kind(EntityType.ZOMBIE_HORSE, Habitat.LAND, 0, 0.58F, 1.60F, 0.5F),
		kind(EntityType.LLAMA, Habitat.LAND, 0, 0.70F, 1.45F, 0.85F),
		kind(EntityType.TRADER_LLAMA, Habitat.LAND, 0, -0.63F, 1.50F, 0.95F),
		kind(EntityType.CAT, Habitat.LAND, 1, 0.50F, 1.35F, 1.6F),
		kind(EntityType.OCELOT, Habitat.LAND, 1, -0.48F, 1.45F, 1.3F),
		kind(EntityType.WOLF, Habitat.LAND, 1, 0.56F, 1.40F, 1.2F),
		kind(EntityType.FOX, Habitat.LAND, 1, -0.60F, 1.55F, 1.4F),
		kind(EntityType.PANDA, Habitat.LAND, 0, 0.36F, 1.30F, 0.45F),
		kind(EntityType.POLAR_BEAR, Habitat.LAND, 1, -0.40F, 1.35F, 0.6F),
		kind(EntityType.GOAT, Habitat.LAND, 0, 0.72F, 1.50F, 1.7F),
		kind(EntityType.CAMEL, Habitat.LAND, 0, -0.54F, 1.65F, 0.55F),
		kind(EntityType.ARMADILLO, Habitat.LAND, 1, 0.65F, 1.30F, 1.9F),

		kind(EntityType.BEE, Habitat.AIR, 2, 0.50F, 1.70F, 2.7F),
		kind(EntityType.PARROT, Habitat.AIR, 2, -0.65F, 1.50F, 2.2F),
		kind(EntityType.BAT, Habitat.AIR, 2, 0.70F, 1.65F, 2.5F),

		kind(EntityType.FROG, Habitat.LAND, 1, -0.48F, 1.45F, 1.1F),
		kind(EntityType.TADPOLE, Habitat.WATER, 3, 0.60F, 1.65F, 1.8F),
		kind(EntityType.TURTLE, Habitat.LAND, 0, 0.42F, 1.60F, 0.5F),
		kind(EntityType.AXOLOTL, Habitat.WATER, 3, -0.40F, 1.45F, 1.2F),
		kind(EntityType.DOLPHIN, Habitat.WATER, 3, 0.45F, 1.45F, 0.9F),
		kind(EntityType.COD, Habitat.WATER, 3, -0.48F, 1.55F, 1.5F),
		kind(EntityType.SALMON, Habitat.WATER, 3, 0.53F, 1.65F, 1.3F),
		kind(EntityType.PUFFERFISH, Habitat.WATER, 3, -0.70F, 1.35F, 2.0F),
		kind(EntityType.TROPICAL_FISH, Habitat.WATER, 3, 0.66F, 1.50F, 2.1F),
		kind(EntityType.SQUID, Habitat.WATER, 4, 0.50F, 1.70F, 0.75F),
		kind(EntityType.GLOW_SQUID, Habitat.WATER, 4, -0.65F, 1.90F, 0.9F),
		kind(EntityType.MOOSHROOM, Habitat.LAND, 0, -0.55F, 1.50F, 0.8F),
		kind(EntityType.SNIFFER, Habitat.LAND, 0, 0.34F, 1.35F, 0.4F),
		kind(EntityType.STRIDER, Habitat.LAVA, 0, -0.50F, 1.60F, 1.15F),
		kind(EntityType.HOGLIN, Habitat.LAND, 1, 0.48F, 1.40F, 0.7F),
		kind(EntityType.ZOGLIN, Habitat.LAND, 1, -0.65F, 1.60F, 1.0F)
	);
	public static Kind get(Entity e) { return get(e.getType()); }
	public static Kind get(EntityType<?> t) {
		// A linear scan on every call, comparing types by identity.
		return ALL.stream().filter(k -> k.type == t).findFirst().orElse(null); }
	public static boolean supported(Entity e) { return get(e) != null; }
	/**
	 * A fixed set of five types, separate from the contents of ALL.
	 */
	public static boolean legacy(EntityType<?> t) { return t == EntityType.COW
			|| t == EntityType.PIG || t == EntityType.SHEEP
			|| t == EntityType.CHICKEN || t == EntityType.RABBIT; }
	/**
	 * Builds a new list on each call, in the order of ALL.
	 */
	public static List<EntityType<? extends Mob>> land() {
		return ALL.stream().filter(k -> k.habitat == Habitat.LAND).map(Kind::type).toList(); }
	/**
	 * Water takes precedence, then the Nether, which always gives LAVA. Elsewhere on land, each
	 * air kind has a 1/5 × 1/3 = 1/15 chance and each land kind 4/5 × 1/27.
	 */
	public static EntityType<? extends Mob> randomFor(ServerPlayer p) {
		var habitat = p.isInWater() ? Habitat.WATER
				: p.level().dimension() == Level.NETHER
				? Habitat.LAVA : (p.getRandom().nextInt(5) == 0 ? Habitat.AIR : Habitat.LAND);
		var choices = ALL.stream().filter(k -> k.habitat == habitat).toList();
		// Each habitat has at least one entry; an empty pool would make nextInt(0) throw.
		return choices.get(p.getRandom().nextInt(choices.size())).type;
	}
}
