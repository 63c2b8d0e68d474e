/*
 * Keeps per-entity state for a set of timed, charged and one-shot spell effects in static
 * concurrent maps keyed by entity UUID, so no state is stored on the entities themselves. Apply
 * methods write an entry, often with attribute modifiers under fixed UUIDs and a client sync call.
 * Tick methods take the current game time, drop expired entries and undo their modifiers; consume
 * methods spend a charge or a one-shot flag. Timed entries leave the maps only when their tick
 * method runs, but the has/is checks compare against the time themselves, so an expired, unticked
 * entry already reads as inactive. clearAllFor wipes each map and modifier for one player,
 * including traps they cast and any chain they are in.
 */
package com.solbetix.runtime;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.BubbleShieldSync;
import com.solbetix.network.RockSolidShellSync;
import com.solbetix.network.ShiningShellSync;
import com.solbetix.network.TrapSync;
import com.solbetix.registry.ElderTalesItems;
import com.solbetix.util.ThornBindRootHelper;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SpellRuntimeData {

    /**
     * remainingHits counts down through decrementThornLock, and endGameTime is an absolute
     * game-time tick; nothing in this class compares endGameTime, so time-based expiry happens
     * only when expireThornLockDueToTime is called.
     */
    public record ThornLockData(UUID caster, int remainingHits, long endGameTime) {}
    /**
     * Both ticks are absolute game time taken from the caster's level; applyRockSolid sets them,
     * and nothing here compares them.
     */
    public record RockSolidData(long endTick, long startTick) {}
    public record PotentialBurstData(long endTick) {}
    /**
     * Field order is damage, time, attacker, and setVisualizationHit passes its arguments in that
     * order even though its own parameter order differs.
     */
    public record VisualizationPending(float lastDamage, long takenGameTime, UUID attackerId) {}

    /** Active Chain Together link: linked entities, DoT victim and the original stats captured at start. */
    public static final class ChainTogetherState {
        /**
         * One instance is stored in CHAIN under both idA and idB, so a change to dotCooldownTicks
         * made through either entity's lookup is seen by the other.
         */
        public final UUID idA;
        public final UUID idB;
        public final UUID dotVictimId;
        /**
         * Captured before any chain modifier is added; endChainTogether restores mana from
         * origManaA/origManaB, while the maxima come back by removing the modifiers rather than
         * from these fields.
         */
        public final double origMaxHpA;
        public final double origMaxHpB;
        public final float origManaA;
        public final float origManaB;
        public final double origMaxManaA;
        public final double origMaxManaB;
        /**
         * The only mutable field; startChainTogether sets it to CHAIN_TOGETHER_DOT_INTERVAL_TICKS.
         */
        public int dotCooldownTicks;

        public ChainTogetherState(UUID idA, UUID idB, UUID dotVictimId,
                                  double origMaxHpA, double origMaxHpB,
                                  float origManaA, float origManaB,
                                  double origMaxManaA, double origMaxManaB) {
            this.idA = idA;
            this.idB = idB;
            this.dotVictimId = dotVictimId;
            this.origMaxHpA = origMaxHpA;
            this.origMaxHpB = origMaxHpB;
            this.origManaA = origManaA;
            this.origManaB = origManaB;
            this.origMaxManaA = origMaxManaA;
            this.origMaxManaB = origMaxManaB;
        }
    }

    /**
     * Keyed by the locked target's id; the value records who cast the lock.
     */
    private static final Map<UUID, ThornLockData> THORN_LOCK = new ConcurrentHashMap<>();
    /**
     * A caster with no charges has no entry at all, so getLavaOrbCharges and consumeLavaOrbCharge
     * treat absence as zero.
     */
    private static final Map<UUID, Integer> LAVA_ORB_CHARGES = new ConcurrentHashMap<>();
    private static final Map<UUID, RockSolidData> ROCK_SOLID = new ConcurrentHashMap<>();
    /**
     * Maps a mob's id to the id of the entity it is locked onto, so freeing one player's locks
     * means scanning values, not keys.
     */
    private static final Map<UUID, UUID> AGGRO_LOCK = new ConcurrentHashMap<>();
    /**
     * Only presence matters for these flag maps; the stored true is never read.
     */
    private static final Map<UUID, Boolean> EXECUTION_STRIKE = new ConcurrentHashMap<>();
    private static final Map<UUID, PotentialBurstData> POTENTIAL_BURST = new ConcurrentHashMap<>();
    /**
     * Each value is the absolute game tick at which the effect ends.
     */
    private static final Map<UUID, Long> STRENGTH_UP_END = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> SHARPNESS_UP_END = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> MAGIC_UP_END = new ConcurrentHashMap<>();
    private static final Map<UUID, VisualizationPending> VISUALIZATION_PENDING = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> SHADOW_WEAPON_NEXT_HIT = new ConcurrentHashMap<>();
    /** Game-time (tick counter) when spell silencing ends. */
    private static final Map<UUID, Long> SPELL_SILENCE_END = new ConcurrentHashMap<>();

    /**
     * Holds only positive counts; consumeBubbleCharge removes the entry instead of storing zero.
     */
    private static final Map<UUID, Integer> BUBBLE_SHIELD_CHARGES = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> SHINING_END = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> SHINING_NEXT_HEAL = new ConcurrentHashMap<>();
    /**
     * Two keys, both linked entities, point at the same state object.
     */
    private static final Map<UUID, ChainTogetherState> CHAIN = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> MONEY_POWER_END = new ConcurrentHashMap<>();

    /**
     * Keyed by the trap's own id, so one caster can hold many traps at once.
     */
    private static final Map<UUID, TrapState> TRAP_ACTIVE = new ConcurrentHashMap<>();
    public record TrapState(UUID id, UUID casterId, BlockPos center, long expireGameTime, ResourceKey<Level> dimension) {}

    private static final Map<UUID, BlackWingsState> BLACK_WINGS = new ConcurrentHashMap<>();
    public static final class BlackWingsState {
        public final long endGameTime;
        public long lastMagicAttackGameTime;
        public BlackWingsState(long endGameTime) {
            this.endGameTime = endGameTime;
            // -1 sits before any real game tick, so it marks that no magic attack time has been
            // recorded yet.
            this.lastMagicAttackGameTime = -1L;
        }
    }

    /**
     * Outer key is the player's id, inner key the hotbar slot; an inner map is dropped once it
     * becomes empty.
     */
    private static final Map<UUID, Map<Integer, JudgmentSwordTimer>> JUDGMENT_TIMERS = new ConcurrentHashMap<>();
    public record JudgmentSwordTimer(long removeAtGameTime) {}

    /**
     * Fixed ids let the exact modifier be found and removed later, and let a re-cast replace
     * rather than stack it.
     */
    public static final UUID POTENTIAL_BURST_DAMAGE_MODIFIER = UUID.fromString("4f8f1d7c-cc7f-4120-a097-c129ff4f8e31");
    public static final UUID POTENTIAL_BURST_SPEED_MODIFIER = UUID.fromString("50fc49c7-27a9-4d8b-a1dc-d15950e8f5dd");

    /**
     * Clears any existing root first (server side only), then overwrites any earlier lock, so
     * re-applying resets the hit count to THORNLOCK_TRIGGER_COUNT and the end to now plus
     * THORN_LOCK_DURATION_TICKS.
     */
    public static void applyThornLock(LivingEntity target, LivingEntity caster) {
        if (target.m_9236_() instanceof ServerLevel thornLevel) {
            ThornBindRootHelper.clearRoot(thornLevel, target);
        }
        long end = target.m_9236_().m_46467_() + ThornBindRootHelper.THORN_LOCK_DURATION_TICKS;
        THORN_LOCK.put(target.m_20148_(), new ThornLockData(caster.m_20148_(),
                ElderTalesConfig.THORNLOCK_TRIGGER_COUNT.get(), end));
    }

    public static ThornLockData getThornLock(LivingEntity target) {
        return THORN_LOCK.get(target.m_20148_());
    }

    /**
     * Does nothing without a lock; with 3 hits left it stores 2, and with 1 left it reaches 0 and
     * ends the lock through clearThornLockFully, which also strips its effects.
     */
    public static void decrementThornLock(LivingEntity target) {
        ThornLockData data = THORN_LOCK.get(target.m_20148_());
        if (data == null) return;
        int next = data.remainingHits() - 1;
        if (next <= 0) {
            clearThornLockFully(target);
        } else {
            THORN_LOCK.put(target.m_20148_(), new ThornLockData(data.caster(), next, data.endGameTime()));
        }
    }

    /** Clears the lock once its time has run out. */
    public static void expireThornLockDueToTime(LivingEntity target) {
        // The presence check keeps clearThornLockFully, and its effect removal, from running on
        // entities that hold no lock.
        if (THORN_LOCK.get(target.m_20148_()) == null) {
            return;
        }
        clearThornLockFully(target);
    }

    /** Removes the lock, clears the root and removes the lock's debuff effects. */
    public static void clearThornLockFully(LivingEntity target) {
        THORN_LOCK.remove(target.m_20148_());
        if (target.m_9236_() instanceof ServerLevel srv) {
            ThornBindRootHelper.clearRoot(srv, target);
        }
        // These two effects are removed whatever applied them, not only ones the lock added.
        target.m_21195_(MobEffects.f_19597_);
        target.m_21195_(MobEffects.f_19599_);
    }

    /** Drops the lock entry and clears the root, leaving effects untouched. */
    public static void removeThornLockEntry(LivingEntity victim) {
        // The root is cleared only when an entry was actually removed and the entity is in a
        // server level.
        if (THORN_LOCK.remove(victim.m_20148_()) != null && victim.m_9236_() instanceof ServerLevel srv) {
            ThornBindRootHelper.clearRoot(srv, victim);
        }
    }

    /** Frees every mob whose aggro is locked onto this player. */
    public static void clearAggroLocksForPlayer(UUID playerUuid) {
        // Scans every mob entry; the player's own key is not touched here.
        AGGRO_LOCK.entrySet().removeIf(e -> e.getValue().equals(playerUuid));
    }

    /**
     * Overwrites any leftover count, so re-casting resets charges to the configured number rather
     * than adding to them.
     */
    public static void giveLavaOrbCharges(LivingEntity caster) {
        LAVA_ORB_CHARGES.put(caster.m_20148_(), ElderTalesConfig.LAVA_ORB_CHARGES.get());
    }

    /**
     * Returns the count before spending, or 0 when none remain: with 3 stored it stores 2 and
     * returns 3; with 1 it removes the entry and returns 1.
     */
    public static int consumeLavaOrbCharge(LivingEntity caster) {
        Integer current = LAVA_ORB_CHARGES.get(caster.m_20148_());
        if (current == null || current <= 0) return 0;
        int next = current - 1;
        if (next == 0) {
            LAVA_ORB_CHARGES.remove(caster.m_20148_());
        } else {
            LAVA_ORB_CHARGES.put(caster.m_20148_(), next);
        }
        return next + 1;
    }

    public static int getLavaOrbCharges(LivingEntity caster) {
        return LAVA_ORB_CHARGES.getOrDefault(caster.m_20148_(), 0);
    }

    /**
     * Overwrites any active entry, restarting both ticks from now, and tells tracking clients the
     * shell is on.
     */
    public static void applyRockSolid(LivingEntity caster) {
        long now = caster.m_9236_().m_46467_();
        long duration = ElderTalesConfig.ROCK_SOLID_DURATION_TICKS.get();
        ROCK_SOLID.put(caster.m_20148_(), new RockSolidData(now + duration, now));
        RockSolidShellSync.syncToTracking(caster, true);
    }

    public static RockSolidData getRockSolid(LivingEntity caster) {
        return ROCK_SOLID.get(caster.m_20148_());
    }

    public static void clearRockSolid(LivingEntity caster) {
        // The off sync is sent only when an entry existed, so clearing an entity without the
        // effect sends nothing.
        if (ROCK_SOLID.remove(caster.m_20148_()) != null) {
            RockSolidShellSync.syncToTracking(caster, false);
        }
    }

    public static void lockAggro(LivingEntity mob, LivingEntity targetCaster) {
        AGGRO_LOCK.put(mob.m_20148_(), targetCaster.m_20148_());
    }

    public static UUID getAggroLock(LivingEntity mob) {
        return AGGRO_LOCK.get(mob.m_20148_());
    }

    public static void clearAggroLock(LivingEntity mob) {
        AGGRO_LOCK.remove(mob.m_20148_());
    }

    /**
     * Arming twice still gives a single strike; the flag does not stack.
     */
    public static void armExecutionStrike(LivingEntity caster) {
        EXECUTION_STRIKE.put(caster.m_20148_(), true);
    }

    /**
     * Removes the flag as it reads it, so only the first call after arming returns true.
     */
    public static boolean consumeExecutionStrike(LivingEntity caster) {
        return EXECUTION_STRIKE.remove(caster.m_20148_()) != null;
    }

    public static boolean hasExecutionStrike(LivingEntity caster) {
        return EXECUTION_STRIKE.containsKey(caster.m_20148_());
    }

    /**
     * On a client level it returns before storing anything. Old modifiers are removed before new
     * ones are added so a re-cast replaces the bonuses under the same ids.
     */
    public static void applyPotentialBurst(LivingEntity caster) {
        if (!(caster.m_9236_() instanceof ServerLevel serverLevel)) return;
        long end = serverLevel.m_46467_() + ElderTalesConfig.POTENTIAL_BURST_DURATION_TICKS.get();
        POTENTIAL_BURST.put(caster.m_20148_(), new PotentialBurstData(end));

        removePotentialModifiers(caster);
        caster.m_21051_(Attributes.f_22281_).m_22118_(
                new AttributeModifier(POTENTIAL_BURST_DAMAGE_MODIFIER,
                        "potential_burst_damage",
                        ElderTalesConfig.POTENTIAL_BURST_ATTACK_DAMAGE_BONUS.get(),
                        AttributeModifier.Operation.ADDITION));

        // The config holds a full multiplier, while MULTIPLY_TOTAL adds its amount times the
        // value, so 1.5 becomes 0.5 here and attack speed ends up times 1.5.
        double speedBonus = ElderTalesConfig.POTENTIAL_BURST_ATTACK_SPEED_MULTIPLIER.get() - 1.0D;
        caster.m_21051_(Attributes.f_22283_).m_22118_(
                new AttributeModifier(POTENTIAL_BURST_SPEED_MODIFIER,
                        "potential_burst_speed",
                        speedBonus,
                        AttributeModifier.Operation.MULTIPLY_TOTAL));

        // Sets the amount to the configured value rather than adding to whatever was already
        // there.
        caster.m_7911_(ElderTalesConfig.POTENTIAL_BURST_ABSORPTION.get().floatValue());
    }

    public static PotentialBurstData getPotentialBurst(LivingEntity caster) {
        return POTENTIAL_BURST.get(caster.m_20148_());
    }

    /**
     * Sets the m_7911_ amount to 0 no matter what else contributed to it.
     */
    public static void clearPotentialBurst(LivingEntity caster) {
        POTENTIAL_BURST.remove(caster.m_20148_());
        removePotentialModifiers(caster);
        caster.m_7911_(0.0F);
    }

    private static void removePotentialModifiers(LivingEntity caster) {
        // Null checks let this run on entities lacking these attributes, as clearAllFor does
        // unconditionally.
        if (caster.m_21051_(Attributes.f_22281_) != null) {
            caster.m_21051_(Attributes.f_22281_).m_22120_(POTENTIAL_BURST_DAMAGE_MODIFIER);
        }
        if (caster.m_21051_(Attributes.f_22283_) != null) {
            caster.m_21051_(Attributes.f_22283_).m_22120_(POTENTIAL_BURST_SPEED_MODIFIER);
        }
    }

    // Strength Up: flat attack damage bonus
    public static final UUID STRENGTH_UP_ATK = UUID.fromString("6a2c1d00-0001-4000-8000-000000000001");
    /**
     * Flat attack damage id for applyMoneyPower, removed by removeMoneyModifiers.
     */
    public static final UUID MONEY_DAMAGE = UUID.fromString("6a2c1d00-0001-4000-8000-000000000002");
    // Chain Together: caps during linked state (max HP + mana)
    public static final UUID CHAIN_HP_A = UUID.fromString("6a2c1d00-0001-4000-8000-000000000010");
    public static final UUID CHAIN_HP_B = UUID.fromString("6a2c1d00-0001-4000-8000-000000000011");
    public static final UUID CHAIN_MANA_A = UUID.fromString("6a2c1d00-0001-4000-8000-000000000012");
    public static final UUID CHAIN_MANA_B = UUID.fromString("6a2c1d00-0001-4000-8000-000000000013");

    /**
     * The end tick is overwritten, not merged, so a shorter re-cast shortens the buff; the
     * modifier is removed first so the bonus is never added twice.
     */
    public static void applyStrengthUp(LivingEntity entity, long endGameTime) {
        STRENGTH_UP_END.put(entity.m_20148_(), endGameTime);
        removeStrengthModifier(entity);
        entity.m_21051_(Attributes.f_22281_).m_22118_(
                new AttributeModifier(STRENGTH_UP_ATK, "elder_strength_up",
                        ElderTalesConfig.STRENGTH_UP_ATTACK_BONUS.get(),
                        AttributeModifier.Operation.ADDITION));
    }

    /**
     * With end 1200 the buff lasts through tick 1199; at 1200 or later the entry and modifier are
     * removed.
     */
    public static void tickStrengthUp(LivingEntity entity, long gameTime) {
        Long end = STRENGTH_UP_END.get(entity.m_20148_());
        if (end == null) return;
        if (gameTime >= end) {
            STRENGTH_UP_END.remove(entity.m_20148_());
            removeStrengthModifier(entity);
        }
    }

    private static void removeStrengthModifier(LivingEntity entity) {
        if (entity.m_21051_(Attributes.f_22281_) != null) {
            entity.m_21051_(Attributes.f_22281_).m_22120_(STRENGTH_UP_ATK);
        }
    }

    /**
     * No modifier is attached; callers ask hasSharpnessUp, which checks the time itself.
     */
    public static void applySharpnessUp(LivingEntity entity, long endGameTime) {
        SHARPNESS_UP_END.put(entity.m_20148_(), endGameTime);
    }

    public static boolean hasSharpnessUp(LivingEntity entity, long gameTime) {
        Long end = SHARPNESS_UP_END.get(entity.m_20148_());
        return end != null && gameTime < end;
    }

    public static void tickSharpnessUp(LivingEntity entity, long gameTime) {
        Long end = SHARPNESS_UP_END.get(entity.m_20148_());
        if (end != null && gameTime >= end) {
            SHARPNESS_UP_END.remove(entity.m_20148_());
        }
    }

    /** Magic Up modifier ids, one per spell school; removed on expiry or by clearAllFor. */
    private static final UUID[] MAGIC_UP_SCHOOL = {
            UUID.fromString("7b000001-0001-4000-8000-000000000001"),
            UUID.fromString("7b000001-0001-4000-8000-000000000002"),
            UUID.fromString("7b000001-0001-4000-8000-000000000003"),
            UUID.fromString("7b000001-0001-4000-8000-000000000004"),
            UUID.fromString("7b000001-0001-4000-8000-000000000005"),
            UUID.fromString("7b000001-0001-4000-8000-000000000006"),
            UUID.fromString("7b000001-0001-4000-8000-000000000007"),
            UUID.fromString("7b000001-0001-4000-8000-000000000008"),
            UUID.fromString("7b000001-0001-4000-8000-000000000009")
    };

    /**
     * attrs must stay in the same order as MAGIC_UP_SCHOOL, since index i pairs an attribute with
     * its modifier id. Schools the entity lacks are skipped; with a bonus of 0.2 each present
     * school's power is multiplied by 1.2.
     */
    public static void applyMagicUp(LivingEntity entity, long endGameTime) {
        MAGIC_UP_END.put(entity.m_20148_(), endGameTime);
        removeMagicUpModifiers(entity);
        double bonus = ElderTalesConfig.MAGIC_UP_SPELL_POWER_BONUS.get();
        Attribute[] attrs = {
                AttributeRegistry.FIRE_SPELL_POWER.get(),
                AttributeRegistry.ICE_SPELL_POWER.get(),
                AttributeRegistry.LIGHTNING_SPELL_POWER.get(),
                AttributeRegistry.HOLY_SPELL_POWER.get(),
                AttributeRegistry.ENDER_SPELL_POWER.get(),
                AttributeRegistry.BLOOD_SPELL_POWER.get(),
                AttributeRegistry.EVOCATION_SPELL_POWER.get(),
                AttributeRegistry.NATURE_SPELL_POWER.get(),
                AttributeRegistry.ELDRITCH_SPELL_POWER.get()
        };
        for (int i = 0; i < attrs.length; i++) {
            if (entity.m_21051_(attrs[i]) != null) {
                entity.m_21051_(attrs[i]).m_22118_(
                        new AttributeModifier(MAGIC_UP_SCHOOL[i], "elder_magic_up",
                                bonus,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
    }

    public static void tickMagicUp(LivingEntity entity, long gameTime) {
        Long end = MAGIC_UP_END.get(entity.m_20148_());
        if (end == null) return;
        if (gameTime >= end) {
            MAGIC_UP_END.remove(entity.m_20148_());
            removeMagicUpModifiers(entity);
        }
    }

    /**
     * This list must keep the same order as the one in applyMagicUp, or the wrong id would be
     * removed from each attribute.
     */
    private static void removeMagicUpModifiers(LivingEntity entity) {
        Attribute[] attrs = {
                AttributeRegistry.FIRE_SPELL_POWER.get(),
                AttributeRegistry.ICE_SPELL_POWER.get(),
                AttributeRegistry.LIGHTNING_SPELL_POWER.get(),
                AttributeRegistry.HOLY_SPELL_POWER.get(),
                AttributeRegistry.ENDER_SPELL_POWER.get(),
                AttributeRegistry.BLOOD_SPELL_POWER.get(),
                AttributeRegistry.EVOCATION_SPELL_POWER.get(),
                AttributeRegistry.NATURE_SPELL_POWER.get(),
                AttributeRegistry.ELDRITCH_SPELL_POWER.get()
        };
        for (int i = 0; i < attrs.length; i++) {
            if (entity.m_21051_(attrs[i]) != null) {
                entity.m_21051_(attrs[i]).m_22120_(MAGIC_UP_SCHOOL[i]);
            }
        }
    }

    /**
     * Keyed by the victim, and the getters below take that same entity; a later hit overwrites an
     * earlier one, so only the last is kept.
     */
    public static void setVisualizationHit(LivingEntity victim, float damage, UUID attackerId, long gameTime) {
        VISUALIZATION_PENDING.put(victim.m_20148_(), new VisualizationPending(damage, gameTime, attackerId));
    }

    public static VisualizationPending getVisualizationPending(LivingEntity caster) {
        return VISUALIZATION_PENDING.get(caster.m_20148_());
    }

    public static void clearVisualizationPending(LivingEntity caster) {
        VISUALIZATION_PENDING.remove(caster.m_20148_());
    }

    public static void armShadowWeapon(Player player) {
        SHADOW_WEAPON_NEXT_HIT.put(player.m_20148_(), true);
    }

    /**
     * Single use, like consumeExecutionStrike: the flag is removed as it is read.
     */
    public static boolean consumeShadowWeapon(Player player) {
        return SHADOW_WEAPON_NEXT_HIT.remove(player.m_20148_()) != null;
    }

    public static boolean hasShadowWeapon(Player player) {
        return SHADOW_WEAPON_NEXT_HIT.containsKey(player.m_20148_());
    }

    /**
     * Keeps the later of the old and new end ticks: with 200 stored, a new end of 150 leaves 200
     * and a new end of 300 stores 300.
     */
    public static void applySpellSilence(LivingEntity target, long endGameTime) {
        Long cur = SPELL_SILENCE_END.get(target.m_20148_());
        long merged = cur == null ? endGameTime : Math.max(cur, endGameTime);
        SPELL_SILENCE_END.put(target.m_20148_(), merged);
    }

    /**
     * Strict less-than: with end 300 the entity is silenced through tick 299 and free at 300.
     */
    public static boolean isSpellSilenced(LivingEntity entity, long gameTime) {
        Long end = SPELL_SILENCE_END.get(entity.m_20148_());
        return end != null && gameTime < end;
    }

    public static void tickSpellSilence(LivingEntity entity, long gameTime) {
        Long end = SPELL_SILENCE_END.get(entity.m_20148_());
        if (end != null && gameTime >= end) {
            SPELL_SILENCE_END.remove(entity.m_20148_());
        }
    }

    /**
     * Resets charges to BUBBLE_SHIELD_HITS, dropping any leftover count, and sends the full count
     * to tracking clients.
     */
    public static void applyBubbleShield(LivingEntity entity) {
        int hits = ElderTalesConfig.BUBBLE_SHIELD_HITS.get();
        BUBBLE_SHIELD_CHARGES.put(entity.m_20148_(), hits);
        BubbleShieldSync.syncToTracking(entity, hits);
    }

    public static int getBubbleCharges(LivingEntity entity) {
        return BUBBLE_SHIELD_CHARGES.getOrDefault(entity.m_20148_(), 0);
    }

    /**
     * Returns the count before spending, 0 if none: with 2 it stores 1, syncs 1 and returns 2;
     * with 1 it removes the entry, syncs 0 and returns 1.
     */
    public static int consumeBubbleCharge(LivingEntity entity) {
        int charges = BUBBLE_SHIELD_CHARGES.getOrDefault(entity.m_20148_(), 0);
        if (charges <= 0) return 0;
        int next = charges - 1;
        if (next <= 0) {
            BUBBLE_SHIELD_CHARGES.remove(entity.m_20148_());
        } else {
            BUBBLE_SHIELD_CHARGES.put(entity.m_20148_(), next);
        }
        BubbleShieldSync.syncToTracking(entity, Math.max(0, next));
        return charges;
    }

    /**
     * Both ticks are overwritten; nextHealGameTime decides when tickShining first heals.
     */
    public static void applyShining(Player target, long endGameTime, long nextHealGameTime) {
        SHINING_END.put(target.m_20148_(), endGameTime);
        SHINING_NEXT_HEAL.put(target.m_20148_(), nextHealGameTime);
        ShiningShellSync.syncToTracking(target, true);
    }

    public static boolean isShiningHealActive(Player player, long gameTime) {
        Long end = SHINING_END.get(player.m_20148_());
        return end != null && gameTime < end;
    }

    /**
     * At or past the end it drops both entries and syncs the shell off without healing. Otherwise
     * it heals once the next-heal tick is reached: healing at 100 with an interval of 20 schedules
     * the next heal at 120.
     */
    public static void tickShining(Player player, long gameTime) {
        Long end = SHINING_END.get(player.m_20148_());
        if (end == null) return;
        if (gameTime >= end) {
            SHINING_END.remove(player.m_20148_());
            SHINING_NEXT_HEAL.remove(player.m_20148_());
            ShiningShellSync.syncToTracking(player, false);
            return;
        }
        Long next = SHINING_NEXT_HEAL.get(player.m_20148_());
        // A missing next-heal entry counts as due now, so the heal below happens on this same
        // tick.
        if (next == null) {
            next = gameTime;
            SHINING_NEXT_HEAL.put(player.m_20148_(), gameTime);
        }
        if (gameTime >= next) {
            player.m_5634_(ElderTalesConfig.SHINING_HEAL_AMOUNT.get().floatValue());
            SHINING_NEXT_HEAL.put(player.m_20148_(),
                    gameTime + ElderTalesConfig.SHINING_HEAL_INTERVAL_TICKS.get());
        }
    }

    /**
     * Attack damage rises by one per emerald used, and half a point per emerald is added to the
     * current m_6103_ value: 4 emeralds give +4 damage and +2.0.
     */
    public static void applyMoneyPower(Player player, int emeraldsUsed, long endGameTime) {
        MONEY_POWER_END.put(player.m_20148_(), endGameTime);
        removeMoneyModifiers(player);
        player.m_21051_(Attributes.f_22281_).m_22118_(
                new AttributeModifier(MONEY_DAMAGE,
                        "elder_money_dmg",
                        emeraldsUsed,
                        AttributeModifier.Operation.ADDITION));
        player.m_7911_(player.m_6103_() + emeraldsUsed * 0.5F);
    }

    /**
     * On expiry the m_7911_ amount is set to 0, which drops all of it and not just the share this
     * effect added.
     */
    public static void tickMoneyPower(Player player, long gameTime) {
        Long end = MONEY_POWER_END.get(player.m_20148_());
        if (end == null) return;
        if (gameTime >= end) {
            MONEY_POWER_END.remove(player.m_20148_());
            removeMoneyModifiers(player);
            player.m_7911_(0.0F);
        }
    }

    private static void removeMoneyModifiers(Player player) {
        if (player.m_21051_(Attributes.f_22281_) != null) {
            player.m_21051_(Attributes.f_22281_).m_22120_(MONEY_DAMAGE);
        }
    }

    /**
     * Averages the pair's maximum health, maximum mana, current health and mana, and moves each
     * entity to the shared values with additive modifiers. Example: maxima 20 and 40 give 30, so A
     * gets +10 and B gets -10; health 10 and 40 gives 25 for both, within the new 30 cap.
     */
    public static void startChainTogether(LivingEntity a, LivingEntity b, LivingEntity dotVictim) {
        UUID idA = a.m_20148_();
        UUID idB = b.m_20148_();
        // Clears any earlier chain modifiers first, so the maxima below are the entities' own and
        // the new deltas replace the old ones instead of sitting beside them under the same ids.
        removeChainModifiers(a);
        removeChainModifiers(b);
        double maxHpA = a.m_21233_();
        double maxHpB = b.m_21233_();

        // A non-player counts as 0 mana and 0 max mana, so pairing a player having 100 mana and
        // max 100 with a mob leaves the player with max 50 and 50 mana.
        float manaA = a instanceof ServerPlayer pA ? MagicData.getPlayerMagicData(pA).getMana() : 0.0F;
        float manaB = b instanceof ServerPlayer pB ? MagicData.getPlayerMagicData(pB).getMana() : 0.0F;

        double maxManaA = a instanceof ServerPlayer sA && sA.m_21051_(AttributeRegistry.MAX_MANA.get()) != null
                ? sA.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_()
                : 0.0D;
        double maxManaB = b instanceof ServerPlayer sB && sB.m_21051_(AttributeRegistry.MAX_MANA.get()) != null
                ? sB.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_()
                : 0.0D;

        double sharedHpMax = (maxHpA + maxHpB) * 0.5D;
        double sharedManaMax = (maxManaA + maxManaB) * 0.5D;
        float sharedMana = (manaA + manaB) * 0.5F;
        // Taken from current health before any modifier changes it, as an average of the two.
        float sharedHealth = (float) ((a.m_21223_() + b.m_21223_()) * 0.5D);

        // Each delta is the gap to the shared maximum; it can be negative, lowering the larger
        // maximum.
        double dHpA = sharedHpMax - maxHpA;
        double dHpB = sharedHpMax - maxHpB;
        if (a.m_21051_(Attributes.f_22276_) != null) {
            a.m_21051_(Attributes.f_22276_).m_22118_(
                    new AttributeModifier(CHAIN_HP_A, "elder_chain_hp", dHpA, AttributeModifier.Operation.ADDITION));
        }
        if (b.m_21051_(Attributes.f_22276_) != null) {
            b.m_21051_(Attributes.f_22276_).m_22118_(
                    new AttributeModifier(CHAIN_HP_B, "elder_chain_hp", dHpB, AttributeModifier.Operation.ADDITION));
        }

        if (a instanceof ServerPlayer sA && sA.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
            double dMa = sharedManaMax - maxManaA;
            sA.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22118_(
                    new AttributeModifier(CHAIN_MANA_A, "elder_chain_mana", dMa, AttributeModifier.Operation.ADDITION));
        }
        if (b instanceof ServerPlayer sB && sB.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
            double dMb = sharedManaMax - maxManaB;
            sB.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22118_(
                    new AttributeModifier(CHAIN_MANA_B, "elder_chain_mana", dMb, AttributeModifier.Operation.ADDITION));
        }

        // Health is clamped to the maximum as it stands after the modifiers above, so a lowered
        // maximum is never exceeded.
        a.m_21153_(Math.min(sharedHealth, a.m_21233_()));
        b.m_21153_(Math.min(sharedHealth, b.m_21233_()));

        // Mana is set after the max-mana modifier so the shared value is capped by the new
        // maximum.
        if (a instanceof ServerPlayer sA && sA.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
            float cap = (float) sA.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
            MagicData.getPlayerMagicData(sA).setMana(Math.min(sharedMana, cap));
        }
        if (b instanceof ServerPlayer sB && sB.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
            float cap = (float) sB.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
            MagicData.getPlayerMagicData(sB).setMana(Math.min(sharedMana, cap));
        }

        ChainTogetherState state = new ChainTogetherState(idA, idB, dotVictim.m_20148_(),
                maxHpA, maxHpB, manaA, manaB, maxManaA, maxManaB);
        // Storing under both ids lets either entity find the link and lets endChainTogether start
        // from either side.
        state.dotCooldownTicks = ElderTalesConfig.CHAIN_TOGETHER_DOT_INTERVAL_TICKS.get();
        CHAIN.put(idA, state);
        CHAIN.put(idB, state);
    }

    /**
     * Both A and B ids are removed because an entity may have held either role in an earlier
     * chain.
     */
    private static void removeChainModifiers(LivingEntity entity) {
        if (entity.m_21051_(Attributes.f_22276_) != null) {
            entity.m_21051_(Attributes.f_22276_).m_22120_(CHAIN_HP_A);
            entity.m_21051_(Attributes.f_22276_).m_22120_(CHAIN_HP_B);
        }
        if (entity instanceof ServerPlayer sp && sp.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
            sp.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22120_(CHAIN_MANA_A);
            sp.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22120_(CHAIN_MANA_B);
        }
    }

    /**
     * Works from either linked entity: all keys are removed first, then each entity that can be
     * found loses its modifiers, has health clamped to its restored maximum and gets its own
     * original mana back within its current cap. An entity that is not found is left as it is.
     */
    public static void endChainTogether(LivingEntity entity) {
        ChainTogetherState state = CHAIN.remove(entity.m_20148_());
        if (state == null) return;
        CHAIN.remove(state.idA);
        CHAIN.remove(state.idB);

        LivingEntity eA = findLivingNear(entity, state.idA);
        LivingEntity eB = findLivingNear(entity, state.idB);

        if (eA != null) {
            removeChainModifiers(eA);
            eA.m_21153_(Math.min(eA.m_21223_(), eA.m_21233_()));
            if (eA instanceof ServerPlayer sA && sA.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
                // Selects the original mana by role, origManaA for the entity whose id is idA and
                // origManaB otherwise.
                float originalMana = eA.m_20148_().equals(state.idA) ? state.origManaA : state.origManaB;
                float cap = (float) sA.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
                MagicData.getPlayerMagicData(sA).setMana(Math.min(originalMana, cap));
            }
        }
        if (eB != null) {
            removeChainModifiers(eB);
            eB.m_21153_(Math.min(eB.m_21223_(), eB.m_21233_()));
            if (eB instanceof ServerPlayer sB && sB.m_21051_(AttributeRegistry.MAX_MANA.get()) != null) {
                float originalMana = eB.m_20148_().equals(state.idA) ? state.origManaA : state.origManaB;
                float cap = (float) sB.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
                MagicData.getPlayerMagicData(sB).setMana(Math.min(originalMana, cap));
            }
        }
    }

    /**
     * Looks up a player with that id in the level first, then scans living entities within 256
     * blocks around ref's box; returns null when neither finds it.
     */
    private static LivingEntity findLivingNear(LivingEntity ref, UUID id) {
        Level level = ref.m_9236_();
        Player player = level.m_46003_(id);
        if (player != null) return player;
        double range = 256.0D;
        AABB box = ref.m_20191_().m_82400_(range);
        for (LivingEntity e : level.m_45976_(LivingEntity.class, box)) {
            if (e.m_20148_().equals(id)) return e;
        }
        return null;
    }

    public static ChainTogetherState getChain(LivingEntity e) {
        return CHAIN.get(e.m_20148_());
    }

    /**
     * Scans hotbar slots 0 to 8 in order and stops once max is reached. With max 10 and matching
     * stacks of 6 in slot 0 and 8 in slot 3, it takes 6, then 4, leaves 4 in slot 3 and returns
     * 10.
     */
    public static int consumeEmeraldsFromHotbar(Player player, int max) {
        int used = 0;
        for (int i = 0; i < 9 && used < max; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(Items.f_42616_)) {
                int take = Math.min(stack.m_41613_(), max - used);
                stack.m_41774_(take);
                used += take;
            }
        }
        return used;
    }

    public static void clearAllFor(Player player) {
        UUID id = player.m_20148_();
        // Clears a lock placed on the player, together with its root and its effects.
        if (THORN_LOCK.containsKey(id)) clearThornLockFully(player);
        LAVA_ORB_CHARGES.remove(id);
        if (ROCK_SOLID.remove(id) != null) {
            RockSolidShellSync.syncToTracking(player, false);
        }
        // Frees every mob locked onto this player, not an entry keyed by the player's own id.
        clearAggroLocksForPlayer(id);
        EXECUTION_STRIKE.remove(id);
        POTENTIAL_BURST.remove(id);
        // Modifier removal runs whether or not an entry existed, so stray modifiers are also
        // dropped.
        removePotentialModifiers(player);
        STRENGTH_UP_END.remove(id);
        SHARPNESS_UP_END.remove(id);
        MAGIC_UP_END.remove(id);
        removeMagicUpModifiers(player);
        removeStrengthModifier(player);
        VISUALIZATION_PENDING.remove(id);
        SHADOW_WEAPON_NEXT_HIT.remove(id);
        SPELL_SILENCE_END.remove(id);
        // The zero sync is sent only when the player actually had charges.
        if (BUBBLE_SHIELD_CHARGES.containsKey(id)) {
            BUBBLE_SHIELD_CHARGES.remove(id);
            BubbleShieldSync.syncToTracking(player, 0);
        }
        // The next-heal tick is dropped in both branches; the shell is synced off only when
        // Shining had an end entry.
        if (SHINING_END.remove(id) != null) {
            SHINING_NEXT_HEAL.remove(id);
            ShiningShellSync.syncToTracking(player, false);
        } else {
            SHINING_NEXT_HEAL.remove(id);
        }
        MONEY_POWER_END.remove(id);
        removeMoneyModifiers(player);
        // Ending the chain also restores the partner, if that entity can be found.
        if (CHAIN.containsKey(id)) endChainTogether(player);
        // Traps are keyed by their own id, so the caster's traps must be found by scanning.
        // Each one removed is also broadcast as removed, as TrapSync.removeTrapFully does.
        Iterator<Map.Entry<UUID, TrapState>> trapIt = TRAP_ACTIVE.entrySet().iterator();
        while (trapIt.hasNext()) {
            Map.Entry<UUID, TrapState> trap = trapIt.next();
            if (trap.getValue().casterId.equals(id)) {
                TrapSync.broadcastRemove(player.m_9236_().m_7654_(), trap.getKey());
                trapIt.remove();
            }
        }
        BLACK_WINGS.remove(id);
        JUDGMENT_TIMERS.remove(id);
        // Hands the rest of the player's buff state to SpellBuffState, which keeps its own maps.
        SpellBuffState.clearAllFor(player);
    }

    /**
     * Keyed by the trap's id, so adding a state with an id already present replaces that trap.
     */
    public static void addTrap(TrapState state) {
        TRAP_ACTIVE.put(state.id, state);
    }

    public static void removeTrap(UUID trapId) {
        TRAP_ACTIVE.remove(trapId);
    }

    /**
     * Returns the map's live values view, so it reflects later adds and removes and can be
     * iterated while other calls change the map without throwing.
     */
    public static Iterable<TrapState> traps() {
        return TRAP_ACTIVE.values();
    }

    public static boolean hasActiveTraps() {
        return !TRAP_ACTIVE.isEmpty();
    }

    public static void putBlackWings(Player player, BlackWingsState state) {
        BLACK_WINGS.put(player.m_20148_(), state);
    }

    public static BlackWingsState getBlackWings(Player player) {
        return BLACK_WINGS.get(player.m_20148_());
    }

    public static void clearBlackWings(Player player) {
        BLACK_WINGS.remove(player.m_20148_());
    }

    /**
     * Creates the player's slot map on first use; a second timer for the same slot replaces the
     * first.
     */
    public static void putJudgmentTimer(Player player, int hotbarSlot, JudgmentSwordTimer timer) {
        JUDGMENT_TIMERS.computeIfAbsent(player.m_20148_(), uuid -> new ConcurrentHashMap<>()).put(hotbarSlot, timer);
    }

    public static JudgmentSwordTimer getJudgmentTimer(Player player, int slot) {
        Map<Integer, JudgmentSwordTimer> timers = JUDGMENT_TIMERS.get(player.m_20148_());
        return timers == null ? null : timers.get(slot);
    }

    /**
     * Drops the player's slot map once its last timer is gone, keeping the outer map free of empty
     * entries.
     */
    public static void removeJudgmentTimer(Player player, int slot) {
        Map<Integer, JudgmentSwordTimer> timers = JUDGMENT_TIMERS.get(player.m_20148_());
        if (timers != null) {
            timers.remove(slot);
            if (timers.isEmpty()) {
                JUDGMENT_TIMERS.remove(player.m_20148_());
            }
        }
    }

    /**
     * Only online players are checked, so timers of players who are not online stay stored. A
     * timer with removeAt 500 fires at tick 500 or later; the slot is emptied only if it still
     * holds a JUDGMENT_BLADE, but the timer is removed either way.
     */
    public static void tickJudgmentTimers(MinecraftServer server, long gameTime) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            Map<Integer, JudgmentSwordTimer> timers = JUDGMENT_TIMERS.get(player.m_20148_());
            if (timers == null || timers.isEmpty()) continue;
            timers.entrySet().removeIf(e -> {
                int slot = e.getKey();
                JudgmentSwordTimer t = e.getValue();
                if (gameTime < t.removeAtGameTime()) return false;
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (stack.m_150930_(ElderTalesItems.JUDGMENT_BLADE.get())) {
                    player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
                }
                return true;
            });
            if (timers.isEmpty()) {
                JUDGMENT_TIMERS.remove(player.m_20148_());
            }
        }
    }
}
