/*
 * Runs a hovering boss whose behaviour comes entirely from tick rather than from AI goals. Each
 * server tick picks the nearest eligible player in the arena and advances the current pattern by
 * its age since START. When the cast duration runs out, it moves to the next ritual link, a
 * weighted attack choice after REST, SUMMON after INTRO, or REST otherwise. beginCast is the only
 * place that writes ORIGIN and START, and it writes ORIGIN before locking markers, so marker
 * offsets stay relative to the current origin. Synched fields carry pattern, phase, ritual and
 * strike points to client-side helpers such as emergence and faultPoint, and cleanup, guarded by
 * cleaned, tears everything down once on any ending.
 */
package dev.obrania.horror;

import dev.obrania.karma.BossCombatRules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class GeumrubolmoEntity extends Monster {
  public static final float MODEL_SCALE = 4.6f;
  public static final float WIDTH = 16.8f;
  public static final float HEIGHT = 34.0f;
  public static final double FACE_HEIGHT = 24.4d;
  /**
   * Radius of the arena. Targeting, victims and the vacancy check all compare squared distance
   * against ARENA_RADIUS squared, which is 9216.
   */
  public static final double ARENA_RADIUS = 96.0d;
  public static final double HOVER_HEIGHT = 28.0d;
  /**
   * Block position that every marker and scatter offset is measured from. It is reset on each cast
   * so the offsets stay small.
   */
  private static final EntityDataAccessor<BlockPos> ORIGIN = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.BLOCK_POS);
  private static final EntityDataAccessor<Boolean> AIRBORNE = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.BOOLEAN);
  private final BossTerrain terrain = new BossTerrain(this);
  public static final String BAR_KEY = "boss.obrania.health";
  private static final EntityDataAccessor<Integer> ACTION = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.INT);
  private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.INT);
  private static final EntityDataAccessor<Integer> RITUAL = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.INT);
  private static final EntityDataAccessor<Long> START = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.LONG);
  /**
   * Five synched marker offsets, one per strike wave. lockMarker fills them and marker() turns
   * them back into world positions.
   */
  private static final List<EntityDataAccessor<Vector3f>> MARKERS = new ArrayList<>();

  static {
    for (int i = 0; i < 5; i++)
      MARKERS.add(SynchedEntityData.defineId(GeumrubolmoEntity.class, EntityDataSerializers.VECTOR3));
  }

  /**
   * 95 scatter slots, reserved as 19 per marker. strikePoint reads slot s of wave w at index w *
   * 19 + s - 1. For example, wave 2, slot 3 uses index 40.
   */
  private static final List<EntityDataAccessor<Vector3f>> SCATTER = new ArrayList<>();

  static {
    for (int i = 0; i < 95; i++)
      SCATTER.add(SynchedEntityData.defineId(GeumrubolmoEntity.class, EntityDataSerializers.VECTOR3));
  }

  private final ServerBossEvent bar = new ServerBossEvent(Component.translatable(BAR_KEY), BossEvent.BossBarColor.RED,
      BossEvent.BossBarOverlay.PROGRESS);
  /**
   * Cleared on every cast. Nothing in the code shown reads or adds to it.
   */
  private final Set<String> waveHits = new HashSet<>();
  /**
   * UUIDs of players whose hits actually lowered health. die rewards them, and they are saved and
   * loaded with the entity.
   */
  private final Set<UUID> contributors = new HashSet<>();
  /**
   * Game time at which the encounter ends. Zero means not yet set, and each place that sees zero
   * sets it 12000 ticks ahead.
   */
  private long expires;
  /**
   * Consecutive ticks with no target. At 20 the boss tries to relocate or end.
   */
  private int absentTicks;
  private int ritualStep;
  private int waveRemaining;
  private long summonReadyAt;
  private long ritualReadyAt;
  private long nextLaughAt;
  private BossCombatRules.Choice lastChoice;
  private BossCombatRules.Choice previousChoice;
  /**
   * Indexed by Choice ordinal. Every decision ages all entries by one and zeroes the chosen one,
   * so each entry counts decisions since that choice was last made.
   */
  private final int[] decisionAges = new int[8];
  private static final EntityDataAccessor<Integer> PRESSURE = SynchedEntityData.defineId(GeumrubolmoEntity.class,
      EntityDataSerializers.INT);
  private boolean initialized;
  private boolean cleaned;
  private boolean retargeting;
  private boolean additionPermitted;
  public static final double RIFT_PLANE = -18.0d;
  public static final int FAULT_BRANCHES = 3;

  public GeumrubolmoEntity(EntityType<? extends Monster> type, Level level) {
    super(type, level);
    this.setPersistenceRequired();
    this.setNoGravity(true);
    // Movement speed is 0 in attributes(), and gravity, pushing and knockback are all disabled, so
    // only presence() and setPos move the boss vertically.
    this.xpReward = 600;
  }

  public static AttributeSupplier.Builder attributes() {
    return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 1024)
        .add(Attributes.ARMOR, 8).add(Attributes.KNOCKBACK_RESISTANCE, 1)
        .add(Attributes.MOVEMENT_SPEED, 0).add(Attributes.FOLLOW_RANGE, 64);
  }

  /**
   * No goals are registered, so all behaviour runs from tick.
   */
  @Override
  protected void registerGoals() {
  }

  public boolean expiredAt(long now) {
    // A zero expiry never counts as expired.
    return expires > 0 && now >= expires;
  }

  void permitAddition(boolean permitted) {
    additionPermitted = permitted;
  }

  /**
   * On the server, the entity only joins when permitAddition(true) was called first. Otherwise
   * super.onAddedToLevel is skipped. It then claims a boss slot in BossPresence until its expiry,
   * and if the claim fails it removes itself at once.
   */
  @Override
  public void onAddedToLevel() {
    if (!level().isClientSide && !additionPermitted)
      return;
    super.onAddedToLevel();
    if (level() instanceof ServerLevel l) {
      // Expiry here is measured against overworld game time. tick and beginCast use this level's
      // game time instead.
      long now = l.getServer().overworld().getGameTime();
      if (expires == 0)
        expires = now + 12000L;
      if (!BossPresence.get(l).claim(getUUID(), expires, now))
        super.remove(Entity.RemovalReason.DISCARDED);
    }
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
    super.defineSynchedData(builder);
    builder.define(ACTION, BossPattern.INTRO.ordinal());
    builder.define(PHASE, 1);
    // A START of -1 makes patternAge report 0 until the first cast stamps a real time.
    builder.define(START, -1L);
    builder.define(ORIGIN, BlockPos.ZERO);
    builder.define(AIRBORNE, false);
    builder.define(RITUAL, 0);
    builder.define(PRESSURE, 0);
    for (var key : MARKERS)
      builder.define(key, new Vector3f());
    for (var key : SCATTER)
      builder.define(key, new Vector3f());
  }

  public int pressureMode() {
    return entityData.get(PRESSURE);
  }

  public BossPattern pattern() {
    // ACTION stores a BossPattern ordinal, so the two must stay in the same order.
    return BossPattern.values()[entityData.get(ACTION)];
  }

  public int phase() {
    return entityData.get(PHASE);
  }

  public BossRitual ritual() {
    return BossRitual.values()[entityData.get(RITUAL)];
  }

  public boolean empowered() {
    // A ritual is active while RITUAL is any value other than NONE. begin clears it, and
    // beginRitual sets it.
    return ritual() != BossRitual.NONE;
  }

  public int strikeCount() {
    return pattern().count(phase(), empowered());
  }

  public int castDuration() {
    return pattern().duration(phase(), empowered());
  }

  public long patternAge() {
    long start = entityData.get(START);
    // The max(0, …) keeps the age from going negative if game time is behind START.
    return start < 0 ? 0 : Math.max(0, level().getGameTime() - start);
  }

  public boolean counterOpen() {
    // The counter window is REST ages 40 to 139. presence also holds the boss low, 0.5 above
    // ground, during the first 140 ticks of REST.
    return pattern() == BossPattern.REST && patternAge() >= 40 && patternAge() < 140;
  }

  /**
   * Adds the stored offset back onto ORIGIN. If ORIGIN changes without re-locking, every marker
   * shifts with it.
   */
  public Vec3 marker(int index) {
    Vector3f v = entityData.get(MARKERS.get(index));
    return Vec3.atLowerCornerOf(entityData.get(ORIGIN)).add(v.x, v.y, v.z);
  }

  /**
   * A plain cast always ends any ritual. When an empowered sequence falls back to REST, the ritual
   * cooldown restarts 220 to 300 ticks from now.
   */
  public void begin(BossPattern next, ServerPlayer target) {
    if (level().isClientSide)
      return;
    if (empowered() && next == BossPattern.REST)
      ritualReadyAt = level().getGameTime() + 220L + random.nextInt(81);
    entityData.set(RITUAL, 0);
    ritualStep = 0;
    beginCast(next, target);
  }

  public void beginRitual(BossRitual ritual, ServerPlayer target) {
    if (level().isClientSide || ritual == BossRitual.NONE)
      return;
    // Ritual cooldown is 300 to 390 ticks. The first pattern of the ritual is its link 0.
    ritualReadyAt = level().getGameTime() + 300L + random.nextInt(91);
    entityData.set(RITUAL, ritual.ordinal());
    ritualStep = 0;
    beginCast(ritual.link(0), target);
    level().playSound(null, BlockPos.containing(target.position()), BossAudio.CHANT.get(), SoundSource.HOSTILE, 0.70f,
        0.85f);
  }

  /**
   * Asks BossCombatRules for one weight per choice, from distance, gaze, shelter, minion count,
   * cooldown readiness and recent history. It then selects using a random number below the weight
   * sum and maps the choice to a pattern or ritual.
   */
  private void nextAttack(ServerPlayer target) {
    long now = level().getGameTime();
    int[] weights = BossCombatRules.weights(phase(), position().subtract(target.position()).horizontalDistance(),
        gazeHits(target), outdoors(target), ownedMinions().size(), now >= summonReadyAt, now >= ritualReadyAt,
        lastChoice, previousChoice, decisionAges);
    int total = Arrays.stream(weights).sum();
    BossCombatRules.Choice choice = BossCombatRules.select(weights, random.nextInt(total));
    for (int i = 0; i < decisionAges.length; i++)
      decisionAges[i]++;
    decisionAges[choice.ordinal()] = 0;
    // Keeps the last two choices for the next weighting. A phase change clears both.
    previousChoice = lastChoice;
    lastChoice = choice;
    switch (choice) {
      case SUMMON -> begin(BossPattern.SUMMON, target);
      case PALMS -> begin(BossPattern.PALMS, target);
      case BEAM -> begin(BossPattern.BEAM, target);
      case RING -> begin(BossPattern.RING, target);
      case GAZE -> begin(BossPattern.GAZE, target);
      case JUDGMENT -> beginRitual(BossRitual.JUDGMENT, target);
      case SIEGE -> beginRitual(BossRitual.SIEGE, target);
      case ECLIPSE -> beginRitual(BossRitual.ECLIPSE, target);
    }
  }

  /**
   * Order matters here. ORIGIN is set before lockMarker writes offsets from it, and START is set
   * before anything reads patternAge for the new pattern. REST also clears terrain and hands a
   * watch window of REST's duration to BossRetinue.
   */
  private void beginCast(BossPattern next, ServerPlayer target) {
    if (level().isClientSide)
      return;
    ensureAirborne();
    initialized = true;
    BossRetinue.releaseWatch(this);
    if (next == BossPattern.REST) {
      terrain.clear();
      BossRetinue.watch(this, level().getGameTime() + BossPattern.REST.duration(phase()));
    }
    // Only SUMMON gets a wave budget. Any other pattern zeroes it, which stops leftover waves.
    waveRemaining = next == BossPattern.SUMMON ? BossCombatRules.waveBudget(phase(), empowered()) : 0;
    if (next == BossPattern.SUMMON)
      summonReadyAt = level().getGameTime() + 220L + random.nextInt(81);
    // REST draws a pressure mode of 1, 2 or 3, which selects the REST whisper sound. Every other
    // pattern sets it to 0.
    entityData.set(PRESSURE, next == BossPattern.REST ? 1 + random.nextInt(3) : 0);
    if (expires == 0)
      expires = level().getGameTime() + 12000L;
    entityData.set(ORIGIN, blockPosition());
    entityData.set(ACTION, next.ordinal());
    entityData.set(START, level().getGameTime());
    waveHits.clear();
    // Without a target, or during REST, the boss keeps its facing and the markers keep their old
    // offsets against the new ORIGIN.
    if (target != null && next != BossPattern.REST) {
      setYRot(GrabPose.yaw(target.position().subtract(position())));
      setYBodyRot(getYRot());
      setYHeadRot(getYRot());
      for (int i = 0; i < 5; i++)
        lockMarker(i, target);
    }
    if (next != BossPattern.REST)
      level().playSound(null, blockPosition(), next == BossPattern.BEAM && empowered() ? BossAudio.STORM.get()
          : BossAudio.warning(next), SoundSource.HOSTILE, 1.10f, 1.0f);
    updateBar();
  }

  // Later phases add more simultaneous strike points to beams and palms.
  public int simultaneousStrikes() {
    // BEAM gives 3, 4 or 5 points across phases 1 to 3, and PALMS gives 1, 2 or 3. Slot 0 is the
    // marker itself and the rest come from SCATTER.
    return pattern() == BossPattern.BEAM ? 2 + phase() : pattern() == BossPattern.PALMS ? phase() : 1;
  }

  public Vec3 strikePoint(int wave, int slot) {
    if (slot == 0)
      return marker(wave);
    Vector3f v = entityData.get(SCATTER.get(wave * 19 + (slot - 1)));
    return Vec3.atLowerCornerOf(entityData.get(ORIGIN)).add(v.x, v.y, v.z);
  }

  /**
   * RING markers snap to the surface height under the player. Other patterns lock the player's
   * exact position. The extra slots are scattered 14 to 36 blocks from the player in a random
   * direction.
   */
  private void lockMarker(int index, ServerPlayer target) {
    Vec3 locked = target.position();
    if (pattern() == BossPattern.RING)
      locked = new Vec3(target.getX(),
          level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target.getBlockX(), target.getBlockZ()),
          target.getZ());
    Vec3 offset = locked.subtract(Vec3.atLowerCornerOf(entityData.get(ORIGIN)));
    entityData.set(MARKERS.get(index), new Vector3f((float) offset.x, (float) offset.y, (float) offset.z));
    for (int slot = 1; slot < simultaneousStrikes(); slot++) {
      double angle = random.nextDouble() * Math.PI * 2;
      double radius = 14 + random.nextDouble() * 22;
      double x = target.getX() + Math.cos(angle) * radius;
      double z = target.getZ() + Math.sin(angle) * radius;
      BlockPos at = BlockPos.containing(x, target.getY(), z);
      // Uses surface height only where the chunk is loaded. Otherwise it keeps the player's Y, so
      // this never asks for height in an unloaded chunk.
      double y = level().hasChunkAt(at)
          ? level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, at.getX(), at.getZ())
          : target.getY();
      Vec3 v = new Vec3(x, y, z).subtract(Vec3.atLowerCornerOf(entityData.get(ORIGIN)));
      entityData.set(SCATTER.get(index * 19 + slot - 1), new Vector3f((float) v.x, (float) v.y, (float) v.z));
    }
  }

  @Override
  public void tick() {
    // Velocity is zeroed both before and after super.tick so the boss cannot drift. fallDistance
    // is reset because it never lands.
    setDeltaMovement(Vec3.ZERO);
    super.tick();
    setDeltaMovement(Vec3.ZERO);
    fallDistance = 0;
    if (level().isClientSide || !isAlive())
      return;
    ServerLevel l = (ServerLevel) level();
    // Disabling the feature or switching to Peaceful ends the encounter outright.
    if (!HorrorConfig.ENABLED.get() || !HorrorConfig.BOSS_ENABLED.get()
        || l.getDifficulty() == Difficulty.PEACEFUL) {
      endEncounter();
      return;
    }
    if (expires == 0)
      expires = l.getGameTime() + 12000L;
    // The target is the nearest eligible player within ARENA_RADIUS, or null if there is none.
    ServerPlayer target = l.players().stream().filter(BossEncounters::eligible)
        .filter(p -> p.distanceToSqr(this) <= ARENA_RADIUS * ARENA_RADIUS)
        .min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
    if (target == null)
      absentTicks++;
    else
      absentTicks = 0;
    // Losing the target mid-attack drops straight into REST. INTRO is left to finish.
    if (target == null && pattern() != BossPattern.REST && pattern() != BossPattern.INTRO)
      begin(BossPattern.REST, null);
    // Expiry is checked before the absence check, so an expired boss ends even while absent.
    if (l.getGameTime() >= expires) {
      endEncounter();
      return;
    }
    // After 20 empty ticks, pattern logic stops and retargetIfVacant decides whether to relocate
    // or end.
    if (absentTicks >= 20) {
      retargetIfVacant();
      return;
    }
    if (!initialized)
      begin(BossPattern.INTRO, target);
    // The phase comes from the health fraction. For example, with 1024 max, 600 health is at or
    // below 682.7 but above 341.3, so it is phase 2. Phase only rises, and each rise replays INTRO
    // and forgets recent choices.
    int healthPhase = getHealth() <= getMaxHealth() / 3.0f ? 3
        : getHealth() <= getMaxHealth() * 2.0f / 3.0f ? 2 : 1;
    if (healthPhase > phase()) {
      entityData.set(PHASE, healthPhase);
      begin(BossPattern.INTRO, target);
      previousChoice = null;
      lastChoice = null;
    }
    bar.setProgress(getHealth() / getMaxHealth());
    if (tickCount % 10 == 0)
      updateBar();
    var action = pattern();
    long age = patternAge();
    // At each strike's warning age, its marker is re-locked to the target's current position, so
    // later strikes follow the player. Strike 0 is already locked by beginCast, so it gets no
    // extra sound.
    if (target != null && (action == BossPattern.PALMS || action == BossPattern.BEAM || action == BossPattern.RING)) {
      for (int i = 0; i < strikeCount(); i++)
        if (age == action.warning(i)) {
          lockMarker(i, target);
          if (i > 0)
            level().playSound(null, BlockPos.containing(marker(i)), BossAudio.warning(action), SoundSource.HOSTILE,
                0.70f, 1.0f);
        }
    }
    presence(action, age, target);
    execute(action, age, target);
    terrain.tick();
    // When the cast is over, an active ritual advances to its next link while a target remains. A
    // SUMMON link is swapped for REST once the retinue is at its limit.
    if (age >= castDuration()) {
      if (empowered() && target != null && ritualStep + 1 < ritual().length()) {
        BossPattern next = ritual().link(++ritualStep);
        if (next == BossPattern.SUMMON && ownedMinions().size() >= BossCombatRules.RETINUE_LIMIT)
          begin(BossPattern.REST, target);
        else
          beginCast(next, target);
      } else if (action == BossPattern.REST && target != null)
        nextAttack(target);
      else if (action == BossPattern.INTRO && target != null) {
        // Counting the opening summon as the last choice lets the first weighted decision see it.
        lastChoice = BossCombatRules.Choice.SUMMON;
        begin(BossPattern.SUMMON, target);
      } else
        begin(BossPattern.REST, target);
    }
  }

  private void execute(BossPattern action, long age, ServerPlayer target) {
    // Summon waves fall on ages 40, 46, …, 130, which is 16 chances. Each adds up to two minions
    // until the budget runs out or the retinue is full. The wake sound fires when age % 18 == 4,
    // so at 40, 58, 76, 94, 112 and 130.
    if (action == BossPattern.SUMMON && age >= 40 && age <= 130 && (age - 40) % 6 == 0 && target != null
        && waveRemaining > 0) {
      if (age == 40 && empowered())
        BossRetinue.summonWitnesses(this, target);
      int added = BossRetinue.summon(this, target, Math.min(2, waveRemaining));
      waveRemaining -= added;
      if (ownedMinions().size() >= BossCombatRules.RETINUE_LIMIT)
        waveRemaining = 0;
      if (added > 0 && age % 18 == 4)
        level().playSound(null, BlockPos.containing(target.position()), BossAudio.RETINUE_WAKE.get(),
            SoundSource.HOSTILE, 0.35f, 0.85f);
    }
    if (action == BossPattern.PALMS || action == BossPattern.BEAM)
      for (int i = 0; i < strikeCount(); i++) {
        if (age != action.impact(i))
          continue;
        impactSound(marker(i), action == BossPattern.BEAM);
        // A player hit by one strike point is not hit again by another point of the same wave. A
        // player is only recorded if hurt returned true.
        HashSet<UUID> struck = new HashSet<>();
        for (int slot = 0; slot < simultaneousStrikes(); slot++) {
          Vec3 center = strikePoint(i, slot);
          for (ServerPlayer p : victims())
            if (!struck.contains(p.getUUID()) && circleHits(p, center, action.radius())
                && visible(center.add(0.0, 1.0, 0.0), p.position().add(0.0, 0.5, 0.0))
                && (action != BossPattern.BEAM || outdoors(p))
                && p.hurt(damageSources().mobAttack(this), action == BossPattern.BEAM ? 16.0f : 12.0f)) {
              struck.add(p.getUUID());
              if (action == BossPattern.BEAM) {
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2));
                p.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 2));
                // Stores when the beam debuff ends in the player's persistent data under
                // obrania_beam_until, 100 ticks from now.
                p.getPersistentData().putLong("obrania_beam_until", level().getGameTime() + 100);
              } else {
                push(p, center, 0.70d);
              }
            }
          // Terrain takes the impact at every strike point, whether or not anyone was hit.
          terrain.impact(center, action == BossPattern.BEAM ? 4 : 3);
        }
      }
    if (action == BossPattern.RING)
      for (int i = 0; i < strikeCount(); i++) {
        if (age != action.impact(i))
          continue;
        level().playSound(null, BlockPos.containing(marker(i)), BossAudio.EARTH.get(), SoundSource.HOSTILE, 1.10f,
            1.0f);
        for (ServerPlayer p : victims())
          if (faultHits(p, i) && p.hurt(damageSources().mobAttack(this), 14.0f))
            push(p, marker(i), 0.50d);
        terrain.fault(this, i);
      }
    // The gaze fires once, at impact 0. It hits only players who are looking at the face, as
    // gazeHits checks.
    if (action == BossPattern.GAZE && age == action.impact(0)) {
      impactSound(position().add(0.0, FACE_HEIGHT, 0.0), true);
      for (ServerPlayer p : victims())
        if (gazeHits(p) && p.hurt(damageSources().indirectMagic(this, this), 14.0f))
          p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 60));
    }
  }

  public Vec3 facePosition() {
    return position().add(0.0, FACE_HEIGHT, 0.0);
  }

  public BossTerrain terrain() {
    return terrain;
  }

  /**
   * A smoothstep over INTRO ages 35 to 150. At age 92.5, t is 0.5 and the result is 0.5. Outside
   * INTRO it is always 1.
   */
  public double emergence(float partial) {
    if (pattern() != BossPattern.INTRO)
      return 1.0;
    double t = Math.clamp((patternAge() + partial - 35.0f) / 115.0d, 0.0d, 1.0d);
    return t * t * (3.0d - 2.0d * t);
  }

  public double entranceDepth(float partial) {
    // Ranges from -44 while hidden up to 0 once fully emerged.
    return -44.0d * (1.0d - emergence(partial));
  }

  /**
   * Opens over ages 0 to 40 and closes over ages 155 to 190, with smoothstep easing. It is 0
   * outside INTRO.
   */
  public double riftOpening(float partial) {
    if (pattern() != BossPattern.INTRO)
      return 0.0d;
    double age = patternAge() + partial;
    double t = Math.clamp(age / 40.0d, 0.0d, 1.0d)
        * (1.0d - Math.clamp((age - 155.0d) / 35.0d, 0.0d, 1.0d));
    return t * t * (3.0d - 2.0d * t);
  }

  public Vec3 groundPosition() {
    int y = level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, getBlockX(), getBlockZ());
    return new Vec3(getX(), y, getZ());
  }

  /**
   * The snap runs only once. After that, AIRBORNE stays true, so later height changes come from
   * presence()'s limited steps. Loading a save or calling reappear restores the flag.
   */
  private void ensureAirborne() {
    if (entityData.get(AIRBORNE))
      return;
    // Hover above the ground while keeping the whole body below the build limit.
    double y = Math.min(level().getMaxBuildHeight() - HEIGHT - 4.0d, groundPosition().y + HOVER_HEIGHT);
    setPos(getX(), y, getZ());
    entityData.set(AIRBORNE, true);
  }

  public Vec3 faultPoint(int index, double t) {
    return faultPoint(index, 0, t);
  }

  // Branch 0 is a gently bent trunk centered on the impact point; the other
  // branches start at the impact point and fan out at even angles.
  public Vec3 faultPoint(int index, int branch, double t) {
    // The direction is from ORIGIN to the marker, flattened. If the marker sits almost on ORIGIN,
    // it falls back to +Z so normalize has a usable axis.
    Vec3 center = marker(index);
    Vec3 from = Vec3.atLowerCornerOf(entityData.get(ORIGIN));
    Vec3 d = center.subtract(from).multiply(1, 0, 1).normalize();
    if (d.lengthSqr() < 0.01)
      d = new Vec3(0, 0, 1);
    if (branch > 0) {
      // With three branches, branches 1 and 2 point 120° and 240° from the trunk. Each reaches 34
      // blocks at t = 1, with a wobble whose amplitude grows with t.
      double angle = branch * Math.PI * 2.0d / FAULT_BRANCHES;
      d = new Vec3(d.x * Math.cos(angle) - d.z * Math.sin(angle), 0,
          d.x * Math.sin(angle) + d.z * Math.cos(angle));
      double distance = t * 34.0d;
      double bend = Math.sin(t * Math.PI * 5.0d + branch) * 1.4d * t;
      return center.add(d.scale(distance)).add(-d.z * bend, 0, d.x * bend);
    }
    double bend = Math.sin(t * Math.PI * 4.0d) * 0.85d;
    // The trunk runs from -26 to +26 blocks through the marker as t goes from 0 to 1. Its side
    // bend peaks at 0.85 blocks.
    return center.add(d.scale((t - 0.5d) * 52.0d)).add(-d.z * bend, 0, d.x * bend);
  }

  /**
   * A player must be within 4 blocks of the marker's height and no more than 0.8 above the
   * surface. The fissure is then tested as 26 straight segments per branch, and a hit is a
   * horizontal distance of 2.4 blocks or less (squared, 5.76) to the nearest point of any segment.
   */
  public boolean faultHits(ServerPlayer p, int index) {
    if (Math.abs(p.getY() - marker(index).y) > 4.0)
      return false;
    int floor = level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p.getBlockX(), p.getBlockZ());
    // Only players standing on the surface are struck by the fissure.
    if (p.getY() > floor + 0.8)
      return false;
    for (int branch = 0; branch < FAULT_BRANCHES; branch++)
      for (int n = 0; n < 26; n++) {
        Vec3 a = faultPoint(index, branch, n / 26.0d);
        Vec3 d = faultPoint(index, branch, (n + 1) / 26.0d).subtract(a);
        // Projects the player onto the segment and clamps to its ends. A zero-length segment would
        // divide by zero here.
        double t = Math.clamp(p.position().subtract(a).multiply(1, 0, 1).dot(d) / d.lengthSqr(), 0.0d, 1.0d);
        if (p.position().subtract(a.add(d.scale(t))).horizontalDistanceSqr() <= 5.76d)
          return true;
      }
    return false;
  }

  // Voice cues timed to the current pattern.
  private void vocalPresence(BossPattern action, long age) {
    long now = level().getGameTime();
    // The laugh is tied to age 12 of an attack pattern and limited to once per 90 ticks.
    if (action != BossPattern.INTRO && action != BossPattern.REST && age == 12 && now >= nextLaughAt) {
      level().playSound(null, blockPosition(), BossAudio.LAUGH.get(), SoundSource.HOSTILE, 0.72f,
          0.92f + random.nextFloat() * 0.12f);
      nextLaughAt = now + 90L;
    }
    if (action == BossPattern.INTRO) {
      if (age == 12)
        level().playSound(null, blockPosition(), BossAudio.FLESH_REND.get(), SoundSource.HOSTILE, 0.65f, 0.88f);
      if (age == 30)
        level().playSound(null, blockPosition(), BossAudio.HELL.get(), SoundSource.HOSTILE, 0.70f, 0.94f);
    }
    if (action == BossPattern.PALMS || action == BossPattern.RING)
      for (int i = 0; i < strikeCount(); i++) {
        // For PALMS, the cues sound 44 blocks above the marker. For RING, they sound at the
        // marker.
        Vec3 at = marker(i).add(0, action == BossPattern.PALMS ? 44.0 : 0.0, 0);
        if (age == action.warning(i) + 8)
          level().playSound(null, BlockPos.containing(at), BossAudio.FLESH_REND.get(), SoundSource.HOSTILE, 0.55f,
              0.90f + random.nextFloat() * 0.14f);
        if (age == action.warning(i) + 22)
          level().playSound(null, BlockPos.containing(at), BossAudio.HELL.get(), SoundSource.HOSTILE, 0.48f,
              0.91f + random.nextFloat() * 0.12f);
        if (action == BossPattern.RING && age == action.impact(i))
          level().playSound(null, BlockPos.containing(at), BossAudio.SWALLOW.get(), SoundSource.HOSTILE, 0.72f, 0.90f);
      }
  }

  /**
   * Handles the staged INTRO, where the ground reshapes with radius 9 at age 20, 15 at 80 and 21
   * at 150. Otherwise it plays countdown omens and eases the body toward its hover height.
   */
  private void presence(BossPattern action, long age, ServerPlayer target) {
    vocalPresence(action, age);
    if (action == BossPattern.INTRO) {
      if (age == 160)
        level().playSound(null, blockPosition(), BossAudio.SEAL.get(), SoundSource.HOSTILE, 0.80f, 1.0f);
      if (age == 20 || age == 80 || age == 150) {
        if (age == 150)
          level().playSound(null, BlockPos.containing(groundPosition()), BossAudio.AWAKEN.get(), SoundSource.HOSTILE,
              0.80f, 0.80f);
        terrain.reshape(groundPosition(), age == 20 ? 9 : age == 80 ? 15 : 21);
      }
      return;
    }
    if ((action == BossPattern.BEAM || action == BossPattern.PALMS || action == BossPattern.RING)) {
      for (int i = 0; i < strikeCount(); i++) {
        long remaining = action.impact(i) - age;
        // Omens sound 30 and 10 ticks before each impact, with the later one at a higher pitch.
        if (remaining == 30 || remaining == 10)
          level().playSound(null, BlockPos.containing(marker(i)), BossAudio.OMEN.get(), SoundSource.HOSTILE, 0.80f,
              remaining == 10 ? 1.20f : 0.80f);
      }
    }
    if (target != null) {
      // Each tick moves at most 0.7 blocks toward the hover height, capped below build height. The
      // move only happens when the shifted hull is loaded, inside the world border and free of
      // collisions.
      double hover = action == BossPattern.REST && age < 140 ? 0.5 : HOVER_HEIGHT;
      double desired = Math.min(level().getMaxBuildHeight() - HEIGHT - 4.0d, groundPosition().y + hover);
      Vec3 step = new Vec3(0, Math.clamp(desired - getY(), -0.7, 0.7), 0);
      AABB hull = getBoundingBox().move(step);
      ServerLevel l = (ServerLevel) level();
      if (l.hasChunksAt(BlockPos.containing(hull.minX, hull.minY, hull.minZ),
          BlockPos.containing(hull.maxX, hull.maxY, hull.maxZ)) && l.getWorldBorder().isWithinBounds(hull)
          && l.noCollision(this, hull))
        move(MoverType.SELF, step);
    }
    if (action == BossPattern.SUMMON && age == 40 && target != null)
      terrain.reshape(target.position(), 24);
    if (action == BossPattern.BEAM && empowered() && age == 20 && target != null)
      terrain.reshape(target.position(), 26);
    if (action == BossPattern.REST && target != null) {
      if (age == 40)
        level().playSound(null, blockPosition(), BossAudio.SEAL.get(), SoundSource.HOSTILE, 0.75f, 0.70f);
      if (age == 12) {
        // Plays a whisper 16 blocks behind where the target is facing, flattened, and 4 up. Pitch
        // rises with phase, reaching 0.975 at phase 3.
        Vec3 behind = target.position().subtract(target.getLookAngle().multiply(1, 0, 1).normalize().scale(16))
            .add(0, 4, 0);
        level().playSound(null, BlockPos.containing(behind),
            pressureMode() == 3 ? BossAudio.WORLD_INHALE.get() : BossAudio.DISTANT_THOUGHT.get(), SoundSource.HOSTILE,
            0.65f, 0.87f + phase() * 0.035f);
      }
    }
  }

  public boolean circleHits(ServerPlayer p, Vec3 center, double radius) {
    // A hit needs to be within 3 blocks vertically and within the radius horizontally.
    return Math.abs(p.getY() - center.y) <= 3.0 && p.position().subtract(center).horizontalDistanceSqr() <= radius * radius;
  }

  /**
   * Hits players standing on the surface whose horizontal distance from the boss is within
   * RING_HALF_WIDTH of the ring radius. The player must also be in sight of a point 1 block above
   * the ground under the boss.
   */
  public boolean ringHits(ServerPlayer p, double radius) {
    if (Math.abs(p.getY() - groundPosition().y) > 4.0)
      return false;
    int floor = level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p.getBlockX(), p.getBlockZ());
    return (p.getY() - floor) <= 0.65 && p.getY() >= floor - 0.2
        && Math.abs(p.position().subtract(position()).horizontalDistance() - radius) <= BossPattern.RING_HALF_WIDTH
        && visible(groundPosition().add(0, 1, 0), p.position().add(0, 0.5, 0));
  }

  public boolean gazeHits(ServerPlayer p) {
    Vec3 face = facePosition();
    // A gaze hit needs to be within 80 blocks, looking within about 35° of the face (cosine above
    // 0.82), with a clear line of sight.
    return p.distanceToSqr(this) <= 80 * 80
        && p.getLookAngle().dot(face.subtract(p.getEyePosition()).normalize()) > 0.82
        && visible(face, p.getEyePosition());
  }

  private boolean visible(Vec3 from, Vec3 to) {
    // Only block colliders block sight. Fluids are ignored.
    return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
  }

  private boolean outdoors(ServerPlayer p) {
    // The player counts as outdoors if the MOTION_BLOCKING heightmap, which includes leaves, is at
    // or below the player's feet.
    return level().getHeight(Heightmap.Types.MOTION_BLOCKING, p.getBlockX(), p.getBlockZ()) <= p.getY();
  }

  private List<ServerPlayer> victims() {
    return ((ServerLevel) level()).players().stream()
        .filter(p -> p.isAlive() && !p.isCreative() && !p.isSpectator() && p.distanceToSqr(this) <= ARENA_RADIUS * ARENA_RADIUS).toList();
  }

  private void push(ServerPlayer p, Vec3 from, double power) {
    Vec3 v = p.position().subtract(from).multiply(1, 0, 1).normalize().scale(power);
    p.push(v.x, 0.23, v.z);
    // Flags the changed velocity so it is sent to the player's client.
    p.hurtMarked = true;
  }

  private void impactSound(Vec3 at, boolean beam) {
    level().playSound(null, BlockPos.containing(at),
        beam ? empowered() ? BossAudio.THUNDER.get() : BossAudio.BEAM_HIT.get() : BossAudio.PALM_HIT.get(),
        SoundSource.HOSTILE, 1.10f, 1.0f);
    ((ServerLevel) level()).sendParticles(new DustParticleOptions(new Vector3f(0.45f, 0.018f, 0.035f), 1.8f), at.x,
        at.y + 0.2, at.z, 40, 1.6, 0.35, 1.6, 0.02);
  }

  public int summonMinions(ServerPlayer p) {
    return BossRetinue.summon(this, p, 2);
  }

  /**
   * Scans every entity in the level for a persistent obrania_boss_owner equal to this boss's UUID.
   * Dead living entities are skipped, and non-living entities count while they are not removed.
   */
  public List<Entity> ownedMinions() {
    ArrayList<Entity> result = new ArrayList<>();
    if (level() instanceof ServerLevel l)
      for (Entity e : l.getAllEntities()) {
        var data = e.getPersistentData();
        if (!e.isRemoved() && (!(e instanceof LivingEntity living) || living.isAlive()) && data.hasUUID("obrania_boss_owner")
            && data.getUUID("obrania_boss_owner").equals(getUUID()))
          result.add(e);
      }
    return result;
  }

  private void updateBar() {
    bar.setProgress(getHealth() / getMaxHealth());
    if (!(level() instanceof ServerLevel l))
      return;
    // Players drop off beyond 128 blocks but only join within 96, so the bar does not flicker at
    // the edge. The copy lets the loop remove players while iterating.
    for (var p : List.copyOf(bar.getPlayers()))
      if (p.level() != l || p.distanceToSqr(this) > 128 * 128 || !p.isAlive())
        bar.removePlayer(p);
    for (var p : l.players())
      if (p.isAlive() && !p.isSpectator() && p.distanceToSqr(this) <= 96 * 96)
        bar.addPlayer(p);
  }

  /**
   * Runs at most once per entity because of the cleaned flag. endEncounter, die and destroying
   * removals all route through here.
   */
  private void cleanup() {
    if (cleaned || level().isClientSide)
      return;
    cleaned = true;
    terrain.clear();
    bar.removeAllPlayers();
    ownedMinions().forEach(Entity::discard);
    BossPresence.get((ServerLevel) level()).release(getUUID());
    // A retargeting boss clears nearby cooldowns; otherwise nearby players wait a day.
    for (var p : ((ServerLevel) level()).players()) {
      if (retargeting && p.distanceToSqr(this) <= 512 * 512) {
        p.getPersistentData().remove("obrania_boss_next");
      } else if (!retargeting && p.distanceToSqr(this) <= 128 * 128)
        p.getPersistentData().putLong("obrania_boss_next", level().getGameTime() + 24000L);
    }
  }

  /**
   * Does nothing while any eligible player is in the arena. If BossEncounters cannot relocate the
   * boss, it ends with the retargeting flag set.
   */
  public void retargetIfVacant() {
    if (!isAlive() || isRemoved() || !(level() instanceof ServerLevel l))
      return;
    if (l.players().stream().anyMatch(p -> BossEncounters.eligible(p) && p.distanceToSqr(this) <= ARENA_RADIUS * ARENA_RADIUS))
      return;
    if (!BossEncounters.relocate(this)) {
      retargeting = true;
      endEncounter();
    }
  }

  /**
   * Clears the old site's terrain, minions and bar, then replays INTRO at the new position.
   * AIRBORNE is set so ensureAirborne will not snap the chosen height.
   */
  public void reappear(Vec3 at, ServerPlayer target) {
    terrain.clear();
    ownedMinions().forEach(Entity::discard);
    bar.removeAllPlayers();
    absentTicks = 0;
    setPos(at);
    entityData.set(AIRBORNE, true);
    begin(BossPattern.INTRO, target);
  }

  public void endEncounter() {
    cleanup();
    discard();
  }

  @Override
  public void die(DamageSource source) {
    super.die(source);
    // super.die sets dead on a real death, and the cleaned guard skips a boss already torn down.
    if (!dead || cleaned || !(level() instanceof ServerLevel l))
      return;
    BossEchoEntity.spawn(l, position(), getYRot(), 110, 1);
    l.playSound(null, blockPosition(), BossAudio.DEATH.get(), SoundSource.HOSTILE, 1.40f, 1.0f);
    for (UUID id : contributors) {
      ServerPlayer p = l.getServer().getPlayerList().getPlayer(id);
      // Rewards only contributors still alive, in survival or adventure mode, in this level and
      // within 128 blocks.
      if (p != null && p.isAlive() && !p.isCreative() && !p.isSpectator() && p.level() == l
          && p.distanceToSqr(this) <= 128 * 128)
        BossVictory.grant(p);
    }
    cleanup();
  }

  @Override
  public void remove(RemovalReason reason) {
    // Only removals that destroy the entity trigger cleanup. Unloads just detach the bar.
    if (reason.shouldDestroy())
      cleanup();
    bar.removeAllPlayers();
    super.remove(reason);
  }

  @Override
  public boolean hurt(DamageSource source, float amount) {
    // The boss cannot be hurt during INTRO except by damage that bypasses invulnerability.
    if (pattern() == BossPattern.INTRO && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY))
      return false;
    UUID id = source.getEntity() instanceof ServerPlayer p && !p.isCreative() && !p.isSpectator() ? p.getUUID()
        : null;
    // A player is added before the hit and taken back out if the hit failed or did not lower
    // health, so only real damage counts.
    boolean newlyAdded = id != null && contributors.add(id);
    float before = getHealth();
    boolean result = super.hurt(source, amount);
    if (isAlive())
      bar.setProgress(getHealth() / getMaxHealth());
    if (newlyAdded && (!result || getHealth() >= before))
      contributors.remove(id);
    return result;
  }

  @Override
  public boolean isPushable() {
    return false;
  }

  @Override
  protected void doPush(Entity entity) {
  }

  @Override
  public void knockback(double strength, double x, double z) {
  }

  @Override
  public void startSeenByPlayer(ServerPlayer p) {
    super.startSeenByPlayer(p);
    if (p.distanceToSqr(this) <= 96 * 96)
      bar.addPlayer(p);
  }

  @Override
  public void stopSeenByPlayer(ServerPlayer p) {
    super.stopSeenByPlayer(p);
    bar.removePlayer(p);
  }

  @Override
  public void addAdditionalSaveData(CompoundTag tag) {
    super.addAdditionalSaveData(tag);
    tag.putBoolean("ObraniaAirborne", entityData.get(AIRBORNE));
    tag.putLong("ObraniaBossExpires", expires);
    tag.putInt("ObraniaBossPhase", phase());
    var people = new CompoundTag();
    for (UUID id : contributors)
      people.putBoolean(id.toString(), true);
    tag.put("ObraniaContributors", people);
  }

  @Override
  public void readAdditionalSaveData(CompoundTag tag) {
    super.readAdditionalSaveData(tag);
    // A saved base max health of 1600 is reset to the 1024 from attributes().
    if (getAttribute(Attributes.MAX_HEALTH).getBaseValue() == 1600.0)
      getAttribute(Attributes.MAX_HEALTH).setBaseValue(1024.0);
    entityData.set(AIRBORNE, tag.getBoolean("ObraniaAirborne"));
    expires = tag.getLong("ObraniaBossExpires");
    entityData.set(PHASE, Math.clamp(tag.getInt("ObraniaBossPhase"), 1, 3));
    // Forces the next tick to replay INTRO. Action, ritual and markers are not saved.
    initialized = false;
    contributors.clear();
    // Contributors are stored as the keys of a compound. Keys that do not parse as UUIDs are
    // skipped.
    for (String key : tag.getCompound("ObraniaContributors").getAllKeys())
      try {
        contributors.add(UUID.fromString(key));
      } catch (IllegalArgumentException ignored) {
      }
  }
}
