/*
 * Carries out three server-side moves for a running unjust game: shuffling nearby living entities
 * among their own positions, swapping places with a living entity, and teleporting toward where
 * the caster aims. Each public try-method runs the same gate first. It checks the side, loads the
 * UnjustGameRecord from SpellBuffState, requires the game time to be before the record's end,
 * requires both hands to be empty and requires the cooldown to have passed. After a successful
 * move, playClap runs and commitActionCooldown stores a new record stamped with the current game
 * time. A refused or failed attempt returns false and leaves the record unchanged, so it does not
 * start the cooldown.
 */
package com.solbetix.unjust;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.registry.ElderTalesSounds;
import com.solbetix.runtime.SpellBuffState;
import com.solbetix.runtime.UnjustGameRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side actions of the unjust game: position shuffle, entity swap and aimed teleport.
 */
public final class UnjustGameActions {
	private UnjustGameActions() {
	}

	/** Plays {@link ElderTalesSounds#UNJUST_GAME_CLAP} at the caster and signals arm swing. */
	public static void playClap(ServerPlayer sp) {
		Level level = sp.m_9236_();
		level.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), ElderTalesSounds.UNJUST_GAME_CLAP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
		sp.m_21011_(InteractionHand.MAIN_HAND, true);
	}

	private static boolean emptyHands(ServerPlayer sp) {
		return sp.m_21205_().m_41619_() && sp.m_21206_().m_41619_();
	}

	/**
	 * A negative last-action time counts as never having acted, so the first action passes.
	 * Otherwise the tick gap must reach the configured cooldown. For example, with a last action
	 * at tick 100 and a cooldown of 20, actions are allowed again from tick 120.
	 */
	private static boolean canAct(UnjustGameRecord r, long gt) {
		int cd = ElderTalesConfig.SPELL_UNJUST_GAME_ACTION_COOLDOWN_TICKS.get();
		return r.lastActionGameTime() < 0L || gt - r.lastActionGameTime() >= cd;
	}

	/** Players are teleported by the server; other living entities are moved directly with their velocity cleared. */
	private static void teleportLiving(LivingEntity e, double x, double y, double z, float yRot, float xRot) {
		if (e instanceof ServerPlayer sp) {
			sp.m_8999_((ServerLevel) e.m_9236_(), x, y, z, yRot, xRot);
		} else {
			e.m_7678_(x, y, z, yRot, xRot);
			e.m_20256_(Vec3.f_82478_);
		}
	}

	/**
	 * Keeps the end time and records gt as the last action. Callers reach this only after the move
	 * has been carried out.
	 */
	private static void commitActionCooldown(ServerPlayer sp, UnjustGameRecord r, long gt) {
		SpellBuffState.updateUnjustGame(sp, new UnjustGameRecord(r.endGameTime(), gt));
	}

	/** Self: shuffle nearby LivingEntities around the caster. */
	public static boolean tryShuffle(ServerPlayer sp) {
		if (sp.m_9236_().m_5776_()) {
			return false;
		}
		UnjustGameRecord r = SpellBuffState.getUnjustGame(sp);
		if (r == null) {
			return false;
		}
		long gt = sp.m_9236_().m_46467_();
		// The end time is exclusive, so when gt equals endGameTime the action is already refused.
		if (gt >= r.endGameTime()) {
			return false;
		}
		if (!emptyHands(sp)) {
			return false;
		}
		if (!canAct(r, gt)) {
			return false;
		}
		double rad = ElderTalesConfig.SPELL_UNJUST_GAME_SHUFFLE_RADIUS.get();
		double r2 = rad * rad;
		List<LivingEntity> list = new ArrayList<>();
		// The box query returns a cube around the caster's bounding box. The squared-distance
		// check below trims that cube to a sphere of radius rad.
		for (LivingEntity e : sp.m_9236_().m_45976_(LivingEntity.class, sp.m_20191_().m_82400_(rad))) {
			if (e == sp || !e.m_6084_() || e.m_5833_()) {
				continue;
			}
			if (sp.m_20280_(e) > r2) {
				continue;
			}
			list.add(e);
		}
		// At least two entities are needed, because one entity has no other position to take.
		if (list.size() < 2) {
			return false;
		}
		// Positions and rotations are all copied before any teleport. The loop below therefore
		// reads original places rather than places it has already overwritten.
		List<Vec3> pos = new ArrayList<>();
		List<Float> yRot = new ArrayList<>();
		List<Float> xRot = new ArrayList<>();
		for (LivingEntity e : list) {
			pos.add(e.m_20182_());
			yRot.add(e.m_146908_());
			xRot.add(e.m_146909_());
		}
		List<Integer> perm = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			perm.add(i);
		}
		// Entity i takes the slot perm[i]. A shuffle can leave some entries in place. For example,
		// [0, 2, 1] keeps the first entity where it is and swaps the other two.
		Collections.shuffle(perm, ThreadLocalRandom.current());
		playClap(sp);
		for (int i = 0; i < list.size(); i++) {
			int j = perm.get(i);
			LivingEntity e = list.get(i);
			Vec3 p = pos.get(j);
			teleportLiving(e, p.f_82479_, p.f_82480_, p.f_82481_, yRot.get(j), xRot.get(j));
		}
		commitActionCooldown(sp, r, gt);
		return true;
	}

	/** Entity: swap positions with the hit living entity. */
	public static boolean tryRightOnEntity(ServerPlayer sp, Entity target) {
		if (sp.m_9236_().m_5776_() || !(target instanceof LivingEntity liv)) {
			return false;
		}
		UnjustGameRecord r = SpellBuffState.getUnjustGame(sp);
		if (r == null) {
			return false;
		}
		long gt = sp.m_9236_().m_46467_();
		if (gt >= r.endGameTime()) {
			return false;
		}
		if (liv == sp || liv.m_5833_()) {
			return false;
		}
		if (!emptyHands(sp) || !canAct(r, gt)) {
			return false;
		}
		double range = ElderTalesConfig.SPELL_UNJUST_GAME_RIGHT_RANGE.get();
		// The range is compared in squared form, so the distance and the range are never
		// square-rooted.
		if (sp.m_20280_(target) > range * range) {
			return false;
		}
		// Both positions and rotations are read before either teleport, because moving the caster
		// first would change the value of a.
		Vec3 a = sp.m_20182_();
		Vec3 b = liv.m_20182_();
		float yA = sp.m_146908_();
		float xA = sp.m_146909_();
		float yB = liv.m_146908_();
		float xB = liv.m_146909_();
		playClap(sp);
		sp.m_8999_((ServerLevel) sp.m_9236_(), b.f_82479_, b.f_82480_, b.f_82481_, yB, xB);
		teleportLiving(liv, a.f_82479_, a.f_82480_, a.f_82481_, yA, xA);
		commitActionCooldown(sp, r, gt);
		return true;
	}

	/** Self: swap with an aimed living entity, or teleport to the aimed block or the end of the look ray. */
	public static boolean tryRightTeleport(ServerPlayer sp) {
		if (sp.m_9236_().m_5776_()) {
			return false;
		}
		UnjustGameRecord r = SpellBuffState.getUnjustGame(sp);
		if (r == null) {
			return false;
		}
		long gt = sp.m_9236_().m_46467_();
		if (gt >= r.endGameTime()) {
			return false;
		}
		if (!emptyHands(sp)) {
			return false;
		}
		if (!canAct(r, gt)) {
			return false;
		}
		double range = ElderTalesConfig.SPELL_UNJUST_GAME_RIGHT_RANGE.get();
		double r2 = range * range;
		// The branches below split on the hit type. An entity hit swaps places as in
		// tryRightOnEntity, a block hit lands on the hit point, and any other result falls back to
		// a block-only clip along the look ray.
		var hit = Utils.raycastForEntity(sp.m_9236_(), sp, (float) range, true);
		if (hit.m_6662_() == HitResult.Type.ENTITY) {
			var ent = ((EntityHitResult) hit).m_82443_();
			if (!(ent instanceof LivingEntity liv)) {
				return false;
			}
			if (liv == sp || liv.m_5833_()) {
				return false;
			}
			// The range is checked again as the squared distance between the two positions,
			// separately from the ray length.
			if (sp.m_20280_(liv) > r2) {
				return false;
			}
			Vec3 a = sp.m_20182_();
			Vec3 b = liv.m_20182_();
			float yA = sp.m_146908_();
			float xA = sp.m_146909_();
			float yB = liv.m_146908_();
			float xB = liv.m_146909_();
			playClap(sp);
			sp.m_8999_((ServerLevel) sp.m_9236_(), b.f_82479_, b.f_82480_, b.f_82481_, yB, xB);
			teleportLiving(liv, a.f_82479_, a.f_82480_, a.f_82481_, yA, xA);
		} else if (hit.m_6662_() == HitResult.Type.BLOCK) {
			// The distance check uses the raw hit point. The teleport then lifts the landing point
			// by 0.08 above it.
			Vec3 loc = hit.m_82450_();
			if (sp.m_20182_().m_82557_(loc) > r2) {
				return false;
			}
			playClap(sp);
			sp.m_8999_((ServerLevel) sp.m_9236_(), loc.f_82479_, loc.f_82480_ + 0.08, loc.f_82481_, sp.m_146908_(), sp.m_146909_());
		} else {
			// Miss: clip from the eye along the look ray and land at the hit point or the ray end
			Vec3 eye = sp.m_20299_(1.0F);
			Vec3 look = sp.m_20252_(1.0F);
			Vec3 end = eye.m_82549_(look.m_82490_(range));
			BlockHitResult blockHit = sp.m_9236_().m_45547_(new ClipContext(
				eye,
				end,
				net.minecraft.world.level.ClipContext.Block.COLLIDER,
				net.minecraft.world.level.ClipContext.Fluid.NONE,
				sp));
			// Fluids do not stop this clip, so the caster can land beyond water or lava.
			Vec3 dest = blockHit.m_6662_() == HitResult.Type.BLOCK
				? blockHit.m_82450_()
				: end;
			// `dest` lies on the eye ray; shift it down by the eye height so the distance is measured feet to feet.
			Vec3 feet = new Vec3(dest.f_82479_, dest.f_82480_ - sp.m_20192_(), dest.f_82481_);
			// For an unobstructed ray, feet lies exactly one range away from the caster's
			// position, at the limit of this check. Only a block hit brings it closer.
			if (sp.m_20182_().m_82557_(feet) > r2) {
				return false;
			}
			playClap(sp);
			// The landing point is lowered a further 0.02 below the feet point that passed the
			// range check.
			sp.m_8999_((ServerLevel) sp.m_9236_(), feet.f_82479_, feet.f_82480_ - 0.02, feet.f_82481_, sp.m_146908_(), sp.m_146909_());
		}
		// Reached by all three branches, so every successful move starts the cooldown.
		commitActionCooldown(sp, r, gt);
		return true;
	}
}
