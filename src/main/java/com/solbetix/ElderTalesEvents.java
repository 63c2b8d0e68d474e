/*
 * Forge event handlers that carry out the effects of spells whose state is kept in
 * SpellRuntimeData and SpellBuffState. They change damage in a fixed order, cancel or redirect
 * attacks, clicks, interactions and mob targeting, and move timed buffs forward on player, living,
 * level and server ticks. Lava orbs are SmallFireball entities marked by string tags and
 * persistent-data keys: updateHeldLavaOrbs keeps one hovering orb per charge, tryLaunchLavaOrb
 * releases one and records where it started, and onLevelTick discards launched orbs once they pass
 * the cast range. The only state held here is the thread-local flag that guards the nested
 * thorn-lock hit.
 */
package com.solbetix;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.damage.ElderDamageSources;
import com.solbetix.entity.BlackWingNeedleEntity;
import com.solbetix.network.AgainShellSync;
import com.solbetix.network.BlackWingsSync;
import com.solbetix.network.BubbleShieldSync;
import com.solbetix.network.RockSolidShellSync;
import com.solbetix.network.ShiningShellSync;
import com.solbetix.network.TrapSync;
import com.solbetix.registry.ElderTalesItems;
import com.solbetix.runtime.SpellBuffState;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.BuffAuraSpellEffects;
import com.solbetix.spell.fx.ChainTogetherSpellEffects;
import com.solbetix.unjust.UnjustGameActions;
import com.solbetix.util.MolecularOreHelper;
import com.solbetix.util.SpellAimUtil;
import com.solbetix.util.TargetingUtil;
import com.solbetix.util.ThornBindRootHelper;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Its handlers are instance methods marked SubscribeEvent, so Forge calls them only if an instance
 * is registered on the event bus. The public static helpers take no instance and can be called
 * directly.
 */
public class ElderTalesEvents {
    // Set while the thorn-lock bonus hit is applied, so that hit does not trigger further bonuses.
    private static final ThreadLocal<Boolean> THORN_EXTRA_DAMAGE = ThreadLocal.withInitial(() -> false);
    /**
     * Tag carried by every lava orb, held or launched; the damage and ownership checks look for it
     * in the entity's m_19880_ collection.
     */
    private static final String LAVA_ORB_TAG = "solbetix_lava_orb";
    /**
     * Marks an orb that is still held. getHeldOrbs counts only orbs that carry it, onLevelTick
     * skips them, and tryLaunchLavaOrb passes it to m_20137_ when the orb is released.
     */
    private static final String LAVA_ORB_HELD_TAG = "solbetix_lava_orb_held";
    /**
     * Owner UUID written into an orb's persistent data when it spawns; getHeldOrbs and
     * isLavaOrbOwnedBy match players against it.
     */
    private static final String LAVA_ORB_OWNER_KEY = "solbetix_lava_orb_owner";
    /**
     * Index written when an orb spawns; updateHeldLavaOrbs sorts by it so each orb keeps the same
     * place in the row from tick to tick.
     */
    private static final String LAVA_ORB_SLOT_KEY = "solbetix_lava_orb_slot";
    /**
     * Launch position, stored one axis per key. Only tryLaunchLavaOrb writes these keys, so
     * onLevelTick treats the X key being present as meaning the orb has been launched.
     */
    private static final String LAVA_ORB_FLIGHT_SX = "solbetix_lava_fsx";
    private static final String LAVA_ORB_FLIGHT_SY = "solbetix_lava_fsy";
    private static final String LAVA_ORB_FLIGHT_SZ = "solbetix_lava_fsz";

    @SubscribeEvent
    public void onSpellPreCast(SpellPreCastEvent event) {
        Player player = event.getEntity();
        // Cancels any cast while the caster is silenced at the current game time; the silence is
        // applied by the shadow-weapon hit in onLivingDamage.
        if (SpellRuntimeData.isSpellSilenced(player, player.m_9236_().m_46467_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingHurtLavaOrbNoSelfHit(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // The direct source entity is checked, not the credited attacker, so only the orb itself
        // counts, and only when it carries the lava-orb tag.
        Entity direct = event.getSource().m_7640_();
        if (direct == null || !direct.m_19880_().contains(LAVA_ORB_TAG)) {
            return;
        }
        // Cancelling here keeps a player's own orb from ever hurting that player.
        if (isLavaOrbOwnedBy(direct, event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * Ownership counts if either the projectile owner's UUID or the persistent owner key matches
     * the victim. Every held orb gets LAVA_ORB_OWNER_KEY when it spawns.
     */
    private static boolean isLavaOrbOwnedBy(Entity orb, LivingEntity victim) {
        UUID victimId = victim.m_20148_();
        if (orb instanceof Projectile projectile) {
            Entity owner = projectile.m_19749_();
            if (owner != null && owner.m_20148_().equals(victimId)) {
                return true;
            }
        }
        // The stored key still matches when the projectile owner resolves to null, so ownership is
        // not lost in that case.
        var data = orb.getPersistentData();
        return data.m_128403_(LAVA_ORB_OWNER_KEY)
                && data.m_128342_(LAVA_ORB_OWNER_KEY).equals(victimId);
    }

    /**
     * Sends buff visuals to a player who logs in. Bubble charges go out only when above zero;
     * traps and again markers always; the again, shining and rock-solid shells only when that buff
     * is active.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player instanceof ServerPlayer sp) {
            int bubbleCharges = SpellRuntimeData.getBubbleCharges(sp);
            if (bubbleCharges > 0) {
                BubbleShieldSync.syncToTracking(sp, bubbleCharges);
            }
        }
        if (player instanceof ServerPlayer serverPlayer) {
            TrapSync.syncAllTrapsToPlayer(serverPlayer);
            SpellBuffState.syncAllAgainRecordMarkersTo(serverPlayer);
            if (SpellBuffState.getAgain(serverPlayer) != null) {
                AgainShellSync.syncToTracking(serverPlayer, true);
            }
            if (SpellRuntimeData.isShiningHealActive(serverPlayer, serverPlayer.m_9236_().m_46467_())) {
                ShiningShellSync.syncToTracking(serverPlayer, true);
            }
            if (SpellRuntimeData.getRockSolid(serverPlayer) != null) {
                RockSolidShellSync.syncToTracking(serverPlayer, true);
            }
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        long gameTime = victim.m_9236_().m_46467_();

        // The overtime multiplier applies only to a player hitting something other than itself
        // (checked by m_7306_) and only when m_5776_ is false; a multiplier of exactly 1 leaves
        // the amount untouched.
        if (attacker instanceof Player attackerPlayer
                && !attacker.m_7306_(victim)
                && !victim.m_9236_().m_5776_()) {
            float overtimeMultiplier = SpellBuffState.overtimeDamageMultiplier(attackerPlayer);
            if (overtimeMultiplier != 1.0F) {
                event.setAmount(event.getAmount() * overtimeMultiplier);
            }
        }

        // Records the amount as it stands after the overtime step but before the sharpness,
        // shadow, execution, lava, rock-solid and bubble steps.
        if (attacker instanceof LivingEntity la && la != victim) {
            SpellRuntimeData.setVisualizationHit(victim, event.getAmount(), la.m_20148_(), gameTime);
        }

        // The bonus is the amount times the ratio, capped. With amount 10, ratio 0.5 and cap 3,
        // extra = min(5, 3) = 3, giving 13.
        if (attacker instanceof LivingEntity sharpnessAttacker && SpellRuntimeData.hasSharpnessUp(sharpnessAttacker, gameTime)) {
            double ratio = ElderTalesConfig.SHARPNESS_UP_DAMAGE_BONUS_RATIO.get();
            double cap = ElderTalesConfig.SHARPNESS_UP_DAMAGE_BONUS_CAP.get();
            float extra = (float) Math.min(event.getAmount() * ratio, cap);
            event.setAmount(event.getAmount() + extra);
        }

        // Applies only to non-spell damage whose direct entity is the player, meaning a hit by the
        // player itself rather than a projectile. The charge is used up on the first such hit.
        if (attacker instanceof Player shadowAttacker
                && SpellRuntimeData.hasShadowWeapon(shadowAttacker)
                && !(source instanceof SpellDamageSource)
                && source.m_7640_() == shadowAttacker) {
            float bonus = ElderTalesConfig.SHADOW_WEAPON_BONUS_DAMAGE.get().floatValue();
            event.setAmount(event.getAmount() + bonus);
            SpellRuntimeData.consumeShadowWeapon(shadowAttacker);
            // Blindness lasts the configured seconds times 20 ticks; the silence end tick is the
            // current game time plus seconds times 20, and onSpellPreCast enforces it.
            victim.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_,
                    ElderTalesConfig.SHADOW_BLINDNESS_SECONDS.get() * 20,
                    0,
                    false,
                    true,
                    true));
            SpellRuntimeData.applySpellSilence(victim, gameTime + ElderTalesConfig.SHADOW_SILENCE_SECONDS.get() * 20L);
        }

        SpellRuntimeData.ThornLockData thornLock = SpellRuntimeData.getThornLock(victim);
        // Applies only to attackers other than the thorn caster, and never inside the nested bonus
        // hit.
        if (!Boolean.TRUE.equals(THORN_EXTRA_DAMAGE.get())
                && thornLock != null
                && attacker != null
                && !attacker.m_20148_().equals(thornLock.caster())) {
            // The bonus is the victim's m_21233_ value times the configured percent, with a floor
            // of 1. Example: 40 × 0.05 = 2.0; 10 × 0.05 = 0.5, which rises to 1.0.
            double raw = victim.m_21233_() * ElderTalesConfig.THORNLOCK_EXTRA_TRUE_DAMAGE_PERCENT.get();
            float extra = (float) Math.max(1.0D, raw);
            // m_6469_ re-enters this handler for the bonus hit. The flag stops the thorn,
            // execution-strike and rock-solid steps there, while the earlier steps and the bubble
            // check still run. remove() in finally resets the flag to false even if the hit
            // throws.
            THORN_EXTRA_DAMAGE.set(true);
            try {
                victim.m_6469_(victim.m_269291_().m_269285_(attacker), extra);
            } finally {
                THORN_EXTRA_DAMAGE.remove();
            }
            // Each qualifying hit uses up one thorn-lock count, after the bonus hit.
            SpellRuntimeData.decrementThornLock(victim);
        }

        if (!Boolean.TRUE.equals(THORN_EXTRA_DAMAGE.get())
                && attacker instanceof LivingEntity la
                && SpellRuntimeData.hasExecutionStrike(la)
                && !(source instanceof SpellDamageSource)) {
            // Multiplies only non-spell damage, then uses up the strike, so a single hit receives
            // the multiplier.
            event.setAmount((float) (event.getAmount() * ElderTalesConfig.EXECUTION_STRIKE_MULTIPLIER.get()));
            SpellRuntimeData.consumeExecutionStrike(la);
        }

        Entity direct = source.m_7640_();
        if (direct != null && direct.m_19880_().contains(LAVA_ORB_TAG)) {
            // An orb hit always deals the configured fixed damage, whatever the earlier steps did;
            // the burn seconds are passed to m_20254_.
            event.setAmount(ElderTalesConfig.LAVA_ORB_DAMAGE.get().floatValue());
            victim.m_20254_(ElderTalesConfig.LAVA_ORB_BURN_SECONDS.get());
        }

        // Damage taken while rock solid ramps up from nothing to 80% over the buff's duration.
        SpellRuntimeData.RockSolidData rockSolid = SpellRuntimeData.getRockSolid(victim);
        // Example: start 100, end 300, now 150 gives total 200, elapsed 50, progress 0.25 and
        // multiplier 0.2, so 13 becomes 2.6. At the first tick the multiplier is 0, and the total
        // is at least 1 so it never divides by zero.
        if (rockSolid != null && !Boolean.TRUE.equals(THORN_EXTRA_DAMAGE.get())) {
            long now = victim.m_9236_().m_46467_();
            long total = Math.max(rockSolid.endTick() - rockSolid.startTick(), 1L);
            long elapsed = Math.max(now - rockSolid.startTick(), 0L);
            double progress = Math.min(1.0D, (double) elapsed / (double) total);
            double receiveMultiplier = 0.8D * progress;
            event.setAmount((float) (event.getAmount() * receiveMultiplier));
        }

        // Zeroes the damage and spends one charge on every damage event that reaches this point,
        // including one that rock solid already brought down to zero.
        if (SpellRuntimeData.getBubbleCharges(victim) > 0) {
            event.setAmount(0.0F);
            SpellRuntimeData.consumeBubbleCharge(victim);
        }
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        // Rock solid blocks every melee swing. Otherwise the swing goes to the first of lava-orb
        // launch or Unjust shuffle that accepts it.
        if (SpellRuntimeData.getRockSolid(player) != null) {
            event.setCanceled(true);
            return;
        }
        if (tryLaunchLavaOrb(player)) {
            event.setCanceled(true);
            return;
        }
        if (player instanceof ServerPlayer sp && UnjustGameActions.tryShuffle(sp)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Same priority as onAttackEntity minus the rock-solid check, with molecular ore placement
        // tried last.
        if (tryLaunchLavaOrb(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof ServerPlayer sp && UnjustGameActions.tryShuffle(sp)) {
            event.setCanceled(true);
            return;
        }
        if (tryMolecularLeftClick(event)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Teleport takes precedence over molecular breaking. A SUCCESS cancellation result marks
        // the click as handled, not just blocked.
        if (event.getEntity() instanceof ServerPlayer sp && UnjustGameActions.tryRightTeleport(sp)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        if (tryMolecularRightClick(event)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Forge fires this event once per hand; keeping only the main hand stops the action
        // running twice for one click.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer sp
                && UnjustGameActions.tryRightOnEntity(sp, event.getTarget())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public void onTargetChange(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        // Mobs with no aggro lock may change target freely.
        UUID lock = SpellRuntimeData.getAggroLock(mob);
        if (lock == null) {
            return;
        }

        Player player = mob.m_9236_().m_46003_(lock);
        // The lock holds only while the UUID resolves to a ServerPlayer that passes m_6084_ and
        // still has rock solid; otherwise the lock is dropped and the mob keeps the target it
        // chose.
        if (!(player instanceof ServerPlayer target) || !target.m_6084_() || SpellRuntimeData.getRockSolid(target) == null) {
            SpellRuntimeData.clearAggroLock(mob);
            return;
        }

        if (event.getNewTarget() != target) {
            event.setNewTarget(target);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        Player player = event.player;
        long gt = player.m_9236_().m_46467_();

        SpellRuntimeData.RockSolidData rockSolid = SpellRuntimeData.getRockSolid(player);
        if (rockSolid != null) {
            // While rock solid lasts, velocity is zeroed and f_19864_ is set every tick. Mobs are
            // pulled in when (gt − start) is a multiple of 10: with start 1000, that happens at
            // 1000, 1010, 1020.
            if (player.m_9236_().m_46467_() < rockSolid.endTick() && player.m_6084_()) {
                player.m_20256_(Vec3.f_82478_);
                player.f_19864_ = true;
                int radius = ElderTalesConfig.ROCK_SOLID_RADIUS.get();
                if ((gt - rockSolid.startTick()) % 10L == 0L) {
                    // Mobs are searched in the player's m_20191_ box, grown by the configured
                    // radius, and each one is both targeted and locked so onTargetChange keeps it
                    // on the player.
                    for (Mob mob : player.m_9236_().m_45976_(Mob.class, player.m_20191_().m_82400_(radius))) {
                        mob.m_6710_(player);
                        SpellRuntimeData.lockAggro(mob, player);
                    }
                }
            } else {
                // Once the end tick is reached or the player fails m_6084_, the buff is cleared
                // and every mob locked to this player is released.
                SpellRuntimeData.clearRockSolid(player);
                SpellRuntimeData.clearAggroLocksForPlayer(player.m_20148_());
            }
        }

        var potentialBurst = SpellRuntimeData.getPotentialBurst(player);
        // The potential burst is dropped once the game time reaches its end tick.
        if (potentialBurst != null && player.m_9236_().m_46467_() >= potentialBurst.endTick()) {
            SpellRuntimeData.clearPotentialBurst(player);
        }

        SpellRuntimeData.tickSpellSilence(player, gt);
        SpellRuntimeData.tickMoneyPower(player, gt);
        if (player instanceof ServerPlayer sp) {
            SpellBuffState.tickAgain(sp, gt);
            SpellBuffState.tickMolecular(sp, gt);
            SpellBuffState.tickUnjustGame(sp, gt);
            if (sp.m_9236_() instanceof ServerLevel serverLevel) {
                SpellRuntimeData.tickShining(sp, gt);
                // The interval has a floor of 10 ticks: a configured 5 becomes 10. Both rings are
                // keyed on sp.f_19797_, not on game time.
                int healInterval = Math.max(10, ElderTalesConfig.SHINING_HEAL_INTERVAL_TICKS.get());
                if (SpellRuntimeData.isShiningHealActive(sp, gt) && sp.f_19797_ % healInterval == 0) {
                    BuffAuraSpellEffects.spawnShiningRing(serverLevel, sp);
                }
                if (SpellRuntimeData.hasShadowWeapon(sp) && sp.f_19797_ % 20 == 0) {
                    BuffAuraSpellEffects.spawnShadowRing(serverLevel, sp);
                }
            }
        }
        // Runs every tick even with no charges, so stray held orbs are discarded and the orbs
        // follow the player.
        updateHeldLavaOrbs(player);
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        // Runs for every living entity, players included.
        if (living.m_9236_().m_5776_()) {
            return;
        }
        if (!(living.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The orbit effect plays every 5 ticks of the entity's own f_19797_ count.
        if (SpellRuntimeData.getChain(living) != null && living.f_19797_ % 5 == 0) {
            ChainTogetherSpellEffects.spawnChainFireOrbit(serverLevel, living);
        }
        tickChainTogetherDot(living);

        SpellBuffState.tickKnights(living, serverLevel.m_46467_());
        SpellRuntimeData.tickStrengthUp(living, serverLevel.m_46467_());
        SpellRuntimeData.tickSharpnessUp(living, serverLevel.m_46467_());
        SpellRuntimeData.tickMagicUp(living, serverLevel.m_46467_());

        SpellRuntimeData.ThornLockData thorn = SpellRuntimeData.getThornLock(living);
        if (thorn == null) {
            return;
        }
        // An expired thorn lock is removed by time here; an active one cuts horizontal velocity to
        // 35% (0.4 becomes 0.14) while leaving vertical speed alone, unless the m_20202_ entity is
        // a thorn-bind root vehicle.
        if (serverLevel.m_46467_() >= thorn.endGameTime()) {
            SpellRuntimeData.expireThornLockDueToTime(living);
            return;
        }
        if (!ThornBindRootHelper.isThornBindRootVehicle(living.m_20202_())) {
            Vec3 velocity = living.m_20184_();
            living.m_20334_(velocity.f_82479_ * 0.35D, velocity.f_82480_, velocity.f_82481_ * 0.35D);
        }
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }
        if (!(event.level instanceof ServerLevel serverLevel)) {
            return;
        }
        long gt = serverLevel.m_46467_();
        // Runs on game times that are multiples of 4 (gt & 3 == 0), so 8 passes and 9, 10 and 11
        // skip.
        if ((gt & 3L) != 0L) {
            return;
        }
        float maxRange = ElderTalesConfig.LAVA_ORB_CAST_RANGE.get().floatValue();
        // The 0.01 margin discards orbs just short of the full range: a range of 16 discards at
        // 15.99 or more.
        double maxDist = maxRange - 0.01D;
        List<SmallFireball> toDiscard = new ArrayList<>();
        // Only orbs that have been launched and carry a recorded start are checked. Removal
        // happens after the scan, so the m_8583_ iteration is not changed while it runs.
        for (Entity ent : serverLevel.m_8583_()) {
            if (!(ent instanceof SmallFireball fireball)) {
                continue;
            }
            if (!fireball.m_19880_().contains(LAVA_ORB_TAG)
                    || fireball.m_19880_().contains(LAVA_ORB_HELD_TAG)) {
                continue;
            }
            CompoundTag nbt = fireball.getPersistentData();
            if (!nbt.m_128441_(LAVA_ORB_FLIGHT_SX)) {
                continue;
            }
            Vec3 start = new Vec3(nbt.m_128459_(LAVA_ORB_FLIGHT_SX),
                    nbt.m_128459_(LAVA_ORB_FLIGHT_SY),
                    nbt.m_128459_(LAVA_ORB_FLIGHT_SZ));
            if (fireball.m_20182_().m_82554_(start) >= maxDist) {
                toDiscard.add(fireball);
            }
        }
        for (int i = 0; i < toDiscard.size(); i++) {
            toDiscard.get(i).m_146870_();
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops all SpellRuntimeData kept for the player who leaves.
        SpellRuntimeData.clearAllFor(event.getEntity());
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Thorn-lock and chain state are cleared for every death, even one that the again record
        // then cancels.
        SpellRuntimeData.removeThornLockEntry(entity);
        if (SpellRuntimeData.getChain(entity) != null) {
            SpellRuntimeData.endChainTogether(entity);
        }
        if (entity instanceof ServerPlayer sp) {
            SpellBuffState.AgainRecord againRecord = SpellBuffState.getAgain(sp);
            // The again record works once: it cancels a death that is not already cancelled,
            // restores the saved snapshot, then clears itself.
            if (againRecord != null && !event.isCanceled()) {
                event.setCanceled(true);
                SpellBuffState.restoreAgainSnapshot(sp, againRecord);
                SpellBuffState.clearAgain(sp);
            }
        }
    }

    /**
     * Both hands must pass m_41619_; molecular clicks need both hands empty.
     */
    private static boolean emptyHands(Player player) {
        return player.m_21205_().m_41619_()
                && player.m_21206_().m_41619_();
    }

    public static boolean tryMolecularLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_() || !(player instanceof ServerPlayer sp)) {
            return false;
        }
        if (!emptyHands(sp)) {
            return false;
        }
        SpellBuffState.MolecularRecord record = SpellBuffState.getMolecular(sp);
        if (record == null) {
            return false;
        }
        long gt = sp.m_9236_().m_46467_();
        // The 20-tick cooldown is shared with right clicks; a negative last time means never used.
        // Example: last at 100 rejects 115 and allows 120.
        if (record.lastActionGameTime() >= 0L && gt - record.lastActionGameTime() < 20L) {
            return false;
        }
        int cost = ElderTalesConfig.SPELL_MOLECULAR_ORE_MANA.get();
        MagicData magicData = MagicData.getPlayerMagicData(sp);
        if (magicData.getMana() < cost) {
            return false;
        }
        // Casts 5 blocks ahead, ignoring the hit the event reports; place is the hit block offset
        // by the hit's m_82434_.
        HitResult hit = sp.m_19907_(5.0D, 0.0F, false);
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return false;
        }
        BlockHitResult blockHit = (BlockHitResult) hit;
        BlockPos place = blockHit.m_82425_().m_121945_(blockHit.m_82434_());
        Level level = sp.m_9236_();
        if (!MolecularOreHelper.canReplace(level, place)) {
            return false;
        }
        // Mana is taken only after every check has passed, so a failed click costs nothing.
        magicData.setMana(magicData.getMana() - cost);
        level.m_7731_(place, MolecularOreHelper.randomOre(level.f_46441_), 3);
        // The end time is kept and only the last-action time moves forward, which starts the
        // cooldown.
        SpellBuffState.updateMolecular(sp, new SpellBuffState.MolecularRecord(record.endGameTime(), gt));
        return true;
    }

    public static boolean tryMolecularRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_() || !(player instanceof ServerPlayer sp)) {
            return false;
        }
        if (!emptyHands(sp)) {
            return false;
        }
        SpellBuffState.MolecularRecord record = SpellBuffState.getMolecular(sp);
        if (record == null) {
            return false;
        }
        long gt = sp.m_9236_().m_46467_();
        if (record.lastActionGameTime() >= 0L && gt - record.lastActionGameTime() < 20L) {
            return false;
        }
        BlockPos pos = event.getPos();
        Level level = sp.m_9236_();
        BlockState state = level.m_8055_(pos);
        // The two listed blocks are refused outright.
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50375_)) {
            return false;
        }
        int gain = ElderTalesConfig.SPELL_MOLECULAR_BREAK_MANA_GAIN.get();
        MagicData magicData = MagicData.getPlayerMagicData(sp);
        // The cap is the MAX_MANA attribute value when the player has it; otherwise it is mana
        // plus gain, which adds no cap. Example: mana 95, gain 10, cap 100 ends at 100.
        float cap = sp.m_21051_(AttributeRegistry.MAX_MANA.get()) != null
                ? (float) sp.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_()
                : magicData.getMana() + gain;
        // Mana is gained and the cooldown started only when m_46961_ returns true for the break.
        if (!level.m_46961_(pos, true)) {
            return false;
        }
        magicData.setMana(Math.min(magicData.getMana() + gain, cap));
        SpellBuffState.updateMolecular(sp, new SpellBuffState.MolecularRecord(record.endGameTime(), gt));
        return true;
    }

    public static boolean tryLaunchLavaOrb(Player player) {
        if (player.m_9236_().m_5776_()) {
            return false;
        }
        int charges = SpellRuntimeData.getLavaOrbCharges(player);
        if (charges <= 0) {
            return false;
        }
        // Needs both a charge and at least one held orb found nearby; otherwise the swing or click
        // is left alone.
        List<SmallFireball> held = getHeldOrbs(player);
        if (held.isEmpty()) {
            return false;
        }
        SpellRuntimeData.consumeLavaOrbCharge(player);
        // Takes the first orb in search order; this list is not sorted by slot. Charges and held
        // orbs both drop by one, so updateHeldLavaOrbs sees them still matching, for example 3 and
        // 3 becoming 2 and 2.
        SmallFireball fireball = held.get(0);
        fireball.m_20137_(LAVA_ORB_HELD_TAG);
        // Undoes the two flags set when the orb spawned held.
        fireball.f_19794_ = false;
        fireball.m_20242_(false);
        float range = ElderTalesConfig.LAVA_ORB_CAST_RANGE.get().floatValue();
        HitResult hit = player.m_19907_(range, 0.0F, false);
        // Aims at whatever the cast hits within range; on a miss it aims at the point range blocks
        // along the look direction from the eye.
        Vec3 to = hit.m_6662_() == HitResult.Type.MISS
                ? player.m_146892_().m_82549_(player.m_20154_().m_82490_(range))
                : hit.m_82450_();
        Vec3 dir = to.m_82546_(fireball.m_20182_()).m_82541_();
        // Moves the orb 0.45 forward before firing at speed 1.2 with no spread. The start is
        // recorded after this move, so onLevelTick measures range from the moved position.
        Vec3 nudge = dir.m_82490_(0.45D);
        fireball.m_6034_(fireball.m_20185_() + nudge.f_82479_, fireball.m_20186_() + nudge.f_82480_, fireball.m_20189_() + nudge.f_82481_);
        fireball.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.2F, 0.0F);
        Vec3 launch = fireball.m_20182_();
        CompoundTag flight = fireball.getPersistentData();
        flight.m_128347_(LAVA_ORB_FLIGHT_SX, launch.f_82479_);
        flight.m_128347_(LAVA_ORB_FLIGHT_SY, launch.f_82480_);
        flight.m_128347_(LAVA_ORB_FLIGHT_SZ, launch.f_82481_);
        player.m_5496_(SoundEvents.f_11705_, 0.7F, 1.1F);
        return true;
    }

    private void updateHeldLavaOrbs(Player player) {
        int charges = SpellRuntimeData.getLavaOrbCharges(player);
        List<SmallFireball> held = getHeldOrbs(player);
        // With no charges, every held orb found is discarded.
        if (charges <= 0) {
            for (SmallFireball orb : held) {
                orb.m_146870_();
            }
            return;
        }
        // Spawns orbs until there is one per charge; each new orb's slot is the list size at that
        // moment.
        while (held.size() < charges) {
            int slot = held.size();
            SmallFireball orb = new SmallFireball(player.m_9236_(), player, 0.0D, 0.0D, 0.0D);
            orb.m_20049_(LAVA_ORB_TAG);
            orb.m_20049_(LAVA_ORB_HELD_TAG);
            orb.f_19794_ = true;
            orb.m_20242_(true);
            orb.getPersistentData().m_128362_(LAVA_ORB_OWNER_KEY, player.m_20148_());
            orb.getPersistentData().m_128405_(LAVA_ORB_SLOT_KEY, slot);
            player.m_9236_().m_7967_(orb);
            held.add(orb);
        }
        // Surplus orbs are taken from the end of the list in search order, before it is sorted.
        while (held.size() > charges) {
            held.remove(held.size() - 1).m_146870_();
        }
        // Orbs are placed by slot order, so their spots stay stable.
        held.sort(Comparator.comparingInt(o -> o.getPersistentData().m_128451_(LAVA_ORB_SLOT_KEY)));

        // Held orbs hover in a row behind the player's shoulders.
        Vec3 back = player.m_20154_().m_82541_().m_82490_(-0.95D);
        // right is back turned a quarter turn in the horizontal plane. Looking along +z, back is
        // (0, 0, −0.95) and right is (1, 0, 0). Orbs beyond the third share the last offset.
        Vec3 right = new Vec3(-back.f_82481_, 0.0D, back.f_82479_).m_82541_();
        Vec3 base = player.m_20182_().m_82520_(0.0D, 1.45D, 0.0D).m_82549_(back);
        double[] offsets = new double[]{-0.55D, 0.0D, 0.55D};
        for (int i = 0; i < held.size(); i++) {
            SmallFireball orb = held.get(i);
            int idx = Math.min(i, offsets.length - 1);
            Vec3 pos = base.m_82549_(right.m_82490_(offsets[idx]));
            orb.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // Position is set and velocity zeroed every tick, so held orbs follow the player and
            // do not drift.
            orb.m_20256_(Vec3.f_82478_);
        }
    }

    private static void tickChainTogetherDot(LivingEntity leader) {
        SpellRuntimeData.ChainTogetherState chain = SpellRuntimeData.getChain(leader);
        // Only the entity whose UUID equals idA runs the timer, so it advances once per chain per
        // tick.
        if (chain == null || !leader.m_20148_().equals(chain.idA)) {
            return;
        }
        chain.dotCooldownTicks--;
        if (chain.dotCooldownTicks > 0) {
            return;
        }
        // The cooldown resets before the victim check, so a missing or dead victim still waits a
        // full interval. Example: an interval of 20 damages every 20 ticks.
        chain.dotCooldownTicks = ElderTalesConfig.CHAIN_TOGETHER_DOT_INTERVAL_TICKS.get();
        LivingEntity dotVictim = TargetingUtil.findLivingByUuid(leader, chain.dotVictimId);
        if (dotVictim == null || !dotVictim.m_6084_()) {
            return;
        }
        LivingEntity partner = chain.dotVictimId.equals(chain.idA)
                ? TargetingUtil.findLivingByUuid(leader, chain.idB)
                : TargetingUtil.findLivingByUuid(leader, chain.idA);
        // Damage is credited to the chained partner of the victim, or to the leader when that
        // partner cannot be found.
        LivingEntity damager = partner != null ? partner : leader;
        float dot = ElderTalesConfig.CHAIN_TOGETHER_DOT_DAMAGE.get().floatValue();
        dotVictim.m_6469_(dotVictim.m_269291_().m_269285_(damager), dot);
    }

    private static List<SmallFireball> getHeldOrbs(Player player) {
        UUID owner = player.m_20148_();
        // Searches the player's box grown by 32 blocks; orbs outside it are not counted, and
        // updateHeldLavaOrbs would spawn replacements.
        return player.m_9236_().m_6443_(
                SmallFireball.class,
                player.m_20191_().m_82400_(32.0D),
                e -> e.m_19880_().contains(LAVA_ORB_HELD_TAG)
                        && e.getPersistentData().m_128403_(LAVA_ORB_OWNER_KEY)
                        && e.getPersistentData().m_128342_(LAVA_ORB_OWNER_KEY).equals(owner));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = event.getServer();
        // Judgment timers run against the game time of the m_129783_ level.
        long gt = server.m_129783_().m_46467_();

        // Skips visiting each level when no traps exist.
        if (SpellRuntimeData.hasActiveTraps()) {
            for (ServerLevel level : server.m_129785_()) {
                tickTraps(level, gt);
            }
        }
        SpellRuntimeData.tickJudgmentTimers(server, gt);
    }

    private static void tickTraps(ServerLevel level, long gameTime) {
        // Works from a copy because removeTrapFully changes the trap collection while this loop
        // runs.
        List<SpellRuntimeData.TrapState> snapshot = new ArrayList<>();
        for (SpellRuntimeData.TrapState t : SpellRuntimeData.traps()) {
            snapshot.add(t);
        }
        for (SpellRuntimeData.TrapState t : snapshot) {
            if (!t.dimension().equals(level.m_46472_())) {
                continue;
            }
            // A trap is still live on its expiry tick and removed on the tick after.
            if (gameTime > t.expireGameTime()) {
                TrapSync.removeTrapFully(level, t.id());
                continue;
            }
            // caster is null when the casting player is not online.
            ServerPlayer caster = level.m_7654_().m_6846_().m_11259_(t.casterId());
            double hr = ElderTalesConfig.SPELL_TRAP_HORIZONTAL_RADIUS.get();
            float trapDmg = ElderTalesConfig.SPELL_TRAP_TRUE_DAMAGE.get().floatValue();
            double cx = t.center().m_123341_() + 0.5D;
            double cz = t.center().m_123343_() + 0.5D;
            double cy = t.center().m_123342_();
            // The box runs from 1 below to 4 above the center and is square; the check below makes
            // it round. With hr = 3, dx = 2 and dz = 2 gives 8 ≤ 9, which is inside; dx = 3 and dz
            // = 1 gives 10 > 9, which is outside.
            AABB box = new AABB(cx - hr, cy - 1.0D, cz - hr, cx + hr, cy + 4.0D, cz + hr);
            final double r2 = hr * hr;
            final UUID casterUuid = t.casterId();
            List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> {
                if (!e.m_6084_() || e.m_5833_()) {
                    return false;
                }
                if (e.m_20148_().equals(casterUuid)) {
                    return false;
                }
                double dx = e.m_20185_() - cx;
                double dz = e.m_20189_() - cz;
                if (dx * dx + dz * dz > r2) {
                    return false;
                }
                // With the caster offline, every living non-spectator except the caster counts.
                // Otherwise the caster's allies and owned entities are excluded.
                if (caster == null) {
                    return true;
                }
                if (e instanceof Player) {
                    return !caster.m_7307_(e);
                }
                if (e instanceof OwnableEntity ownable && ownable.m_21805_() != null
                        && ownable.m_21805_().equals(casterUuid)) {
                    return false;
                }
                return !caster.m_7307_(e);
            });
            if (list.isEmpty()) {
                continue;
            }
            // One random target takes the true damage, then the trap is removed, so each trap
            // fires only once.
            LivingEntity victim = list.get(level.f_46441_.m_188503_(list.size()));
            if (caster != null) {
                ElderDamageSources.hurtTrue(victim, trapDmg, caster);
            } else {
                ElderDamageSources.hurtTrue(victim, trapDmg);
            }
            TrapSync.removeTrapFully(level, t.id());
        }
    }

    @SubscribeEvent
    public void onLivingHurtJudgment(LivingHurtEvent event) {
        if (event.getSource().m_276093_(ElderDamageSources.ELDER_TRUE)) {
            return;
        }
        Entity entity = event.getSource().m_7639_();
        if (!(entity instanceof ServerPlayer attacker)) {
            return;
        }
        LivingEntity victim = event.getEntity();
        ItemStack stack = attacker.m_21205_();
        if (!stack.m_150930_(ElderTalesItems.JUDGMENT_BLADE.get())) {
            return;
        }
        int slot = attacker.m_150109_().f_35977_;
        SpellRuntimeData.JudgmentSwordTimer timer = SpellRuntimeData.getJudgmentTimer(attacker, slot);
        if (timer == null) {
            return;
        }
        long gtime = attacker.m_9236_().m_46467_();
        // The blade counts while game time is at or before removeAtGameTime.
        if (gtime > timer.removeAtGameTime()) {
            return;
        }

        // Replaces the normal hit with configured true damage, then empties the selected slot and
        // removes its timer, so each blade strikes once.
        event.setCanceled(true);
        float dmg = ElderTalesConfig.SPELL_JUDGMENT_SWORD_HIT_TRUE_DAMAGE.get().floatValue();
        ElderDamageSources.hurtTrue(victim, dmg, attacker);
        attacker.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        attacker.f_36095_.m_38946_();
        SpellRuntimeData.removeJudgmentTimer(attacker, slot);
    }

    /**
     * Despite the method name it listens to LivingTickEvent and acts only for ServerPlayers.
     */
    @SubscribeEvent
    public void onPlayerTickBlackWingsEnd(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) {
            return;
        }
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        SpellRuntimeData.BlackWingsState wingsState = SpellRuntimeData.getBlackWings(sp);
        if (wingsState == null) {
            return;
        }

        // At or after the end time it removes the two effects, clears the state and tells clients.
        if (sp.m_9236_().m_46467_() < wingsState.endGameTime) {
            return;
        }

        sp.m_21195_(MobEffects.f_19591_);
        sp.m_21195_(MobEffects.f_19596_);
        SpellRuntimeData.clearBlackWings(sp);
        BlackWingsSync.syncClear(sp);
    }

    public static void tryBlackWingsMagicAttack(ServerPlayer sp) {
        if (sp.m_9236_().m_5776_()) {
            return;
        }
        SpellRuntimeData.BlackWingsState wingsState = SpellRuntimeData.getBlackWings(sp);
        if (wingsState == null) {
            return;
        }
        // Requires an empty main hand and a spent cooldown: with interval 10 and last at 200, 205
        // is rejected and 210 fires.
        if (!sp.m_21205_().m_41619_()) {
            return;
        }
        long gt = sp.m_9236_().m_46467_();
        int interval = ElderTalesConfig.SPELL_BLACK_WINGS_ATTACK_INTERVAL_TICKS.get();
        if (wingsState.lastMagicAttackGameTime >= 0L && gt - wingsState.lastMagicAttackGameTime < interval) {
            return;
        }
        double atkRange = ElderTalesConfig.SPELL_BLACK_WINGS_ATTACK_RANGE.get();
        Optional<SpellAimUtil.AimResult> aim = SpellAimUtil.raycastLivingOrBlock(sp, atkRange);
        if (aim.isEmpty()) {
            return;
        }
        Vec3 aimPoint = aim.get().hitPos;
        Level level = sp.m_9236_();
        float dmg = ElderTalesConfig.SPELL_BLACK_WINGS_ATTACK_DAMAGE.get().floatValue();
        BlackWingNeedleEntity needle = new BlackWingNeedleEntity(level, sp);
        needle.setDamage(dmg);
        needle.setZRot(0.0F);
        Vec3 eye = sp.m_20299_(1.0F);
        Vec3 view = sp.m_20252_(1.0F);
        // The needle starts 0.22 ahead of the eye and heads for the aim point. When that point is
        // under 0.01 away (squared length below 1e-4), it uses the view vector instead so it never
        // normalizes a near-zero vector.
        Vec3 spawn = eye.m_82549_(view.m_82490_(0.22D));
        Vec3 dir = aimPoint.m_82546_(spawn);
        if (dir.m_82556_() < 1.0E-4D) {
            dir = view;
        } else {
            dir = dir.m_82541_();
        }
        needle.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        needle.shoot(dir);
        level.m_7967_(needle);
        // The cooldown starts only once a needle has actually been spawned.
        wingsState.lastMagicAttackGameTime = gt;
    }
}
