/*
 * Finds living entities either by UUID or by what the caster is looking at. findLivingByUuid
 * searches the level's players first and then scans nearby entities. The two look-ray finders
 * collect candidates in a box swept along the view, clip each candidate's bounding box against the
 * eye-to-end segment and keep the hit nearest the eye. findLivingTargetOrNearest tries the ray
 * first and falls back to the closest valid entity within range. Every finder applies the same
 * isValidTarget filter.
 */
package com.solbetix.util;

import java.util.Comparator;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Shared helpers for looking up living entities by stable UUID and for simple
 * view-direction targeting.
 */
public class TargetingUtil {
	/** Resolves a player by UUID, else a living entity with that UUID within 256 blocks of {@code ref}. */
	@Nullable
	public static LivingEntity findLivingByUuid(LivingEntity ref, UUID id) {
		// Players are looked up across the whole level. Other entities are found only through the
		// box scan below.
		Player pl = ref.m_9236_().m_46003_(id);
		if (pl != null) {
			return pl;
		}
		double r = 256.0;
		// The box is the bounding box grown by 256 on each side, a cube rather than a sphere. The
		// first matching entity in scan order is returned.
		AABB box = ref.m_20191_().m_82400_(r);
		for (LivingEntity e : ref.m_9236_().m_45976_(LivingEntity.class, box)) {
			if (!e.m_20148_().equals(id)) {
				continue;
			}
			return e;
		}
		return null;
	}

	/** Finds a player directly targeted by the caster's look ray. */
	@Nullable
	public static Player findPlayerTarget(LivingEntity caster, double range) {
		Vec3 eye = caster.m_146892_();
		Vec3 look = caster.m_20154_();
		Vec3 end = eye.m_82549_(look.m_82490_(range));
		// The box is swept along the look direction by range and grown by 1.5 to collect the
		// candidates for the clip below.
		AABB aabb = caster.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.5);
		return caster.m_9236_().m_6249_(caster, aabb, (e) -> {
			if (!(e instanceof Player p)) {
				return false;
			}
			return isValidTarget(caster, p);
		}).stream()
			.map((e) -> clipToEntity(eye, end, e))
			.filter((r) -> r != null && r.m_82443_() instanceof Player)
			.min((a, b) -> Double.compare(a.m_82450_().m_82557_(eye), b.m_82450_().m_82557_(eye)))
			.map((r) -> (Player) r.m_82443_())
			.orElse(null);
	}

	/** @return nearest {@link LivingEntity} along the caster view ray, or {@code null} */
	@Nullable
	public static LivingEntity findLivingTarget(LivingEntity caster, double range) {
		Vec3 eye = caster.m_146892_();
		Vec3 look = caster.m_20154_();
		Vec3 end = eye.m_82549_(look.m_82490_(range));
		AABB aabb = caster.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.5);
		return caster.m_9236_().m_6249_(caster, aabb, (e) -> isValidTarget(caster, e)).stream()
			.map((e) -> clipToEntity(eye, end, e))
			.filter((r) -> r != null && r.m_82443_() instanceof LivingEntity)
			.min((a, b) -> Double.compare(a.m_82450_().m_82557_(eye), b.m_82450_().m_82557_(eye)))
			.map((r) -> (LivingEntity) r.m_82443_())
			.orElse(null);
	}

	/** First look-ray hit, else nearest valid living entity in range. */
	@Nullable
	public static LivingEntity findLivingTargetOrNearest(LivingEntity caster, double range) {
		// The ray hit takes priority even if another valid entity stands closer to the caster.
		LivingEntity ray = findLivingTarget(caster, range);
		if (ray != null) {
			return ray;
		}
		double r2 = range * range;
		// The box query gives a cube, which the squared-distance filter trims to a sphere of the
		// given range. min then picks the closest entity.
		return caster.m_9236_()
			.m_6443_(
				LivingEntity.class,
				caster.m_20191_().m_82400_(range),
				(e) -> {
					if (!isValidTarget(caster, e)) {
						return false;
					}
					return caster.m_20280_(e) <= r2;
				}
			)
			.stream()
			.min((a, b) -> Double.compare(caster.m_20280_(a), caster.m_20280_(b)))
			.orElse(null);
	}

	private static boolean isValidTarget(LivingEntity caster, Entity e) {
		// Excludes the caster and PartEntity pieces, along with the two state checks.
		return e != caster && !e.m_5833_() && e.m_6084_() && !(e instanceof PartEntity);
	}

	@Nullable
	private static EntityHitResult clipToEntity(Vec3 start, Vec3 end, Entity target) {
		// The target's box is grown by the target's own m_6143_ margin before clipping. The first
		// entry point on the segment is returned.
		return target.m_20191_().m_82400_(target.m_6143_()).m_82371_(start, end)
			.map((hit) -> new EntityHitResult(target, hit))
			.orElse(null);
	}
}
