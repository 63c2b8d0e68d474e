/*
 * Produces fire-themed particles in two forms: a one-shot cast burst around the caster and an
 * orbit around an entity. The cast first spawns a blastwave in the fire school's targeting color,
 * then scatters sparks, then requests a shockwave from IronsOptionalPackets at the same center and
 * radius. The orbit stores no state of its own. Its rotation comes from the entity's f_19797_
 * counter, so calling it again on later ticks makes both rings turn.
 */
package com.solbetix.spell.fx;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 链合：
 * - 施法：大范围冲击波由 {@link com.solbetix.compat.IronsOptionalPackets#trySendParticleShockwave} 交给客户端动画；服务端补中心脉冲与身侧火星；
 * - 特性环绕：在目标体侧生成双层轨道粒子，随 tick 旋转。
 */
public final class ChainTogetherSpellEffects {

	private static final int CAST_EXTRA_FLAMES = 16;
	/** 轨道采样点数；实际随实体 tick 计数加相位差旋转 */
	private static final int ORBIT_STEPS = 14;
	private static final double ORBIT_RADIUS_SCALE = 0.85;

	private ChainTogetherSpellEffects() {
	}

	public static void spawnHeatSurgeStyleCast(ServerLevel level, LivingEntity caster, float radius) {
		Vector3f color = SchoolRegistry.FIRE.get().getTargetingColor();
		BlastwaveParticleOptions blast = new BlastwaveParticleOptions(color, radius);
		double x = caster.m_20185_();
		// The +0.165 lifts the shared center a little above the caster's y. The blastwave and the
		// shockwave request both use this center.
		double y = caster.m_20186_() + 0.165D;
		double z = caster.m_20189_();
		MagicManager.spawnParticles(level, blast, x, y, z, 1, 0, 0, 0, 0, true);

		var rnd = level.f_46441_;
		for (int i = 0; i < CAST_EXTRA_FLAMES; i++) {
			// Horizontal offsets span ±0.225·radius, so radius 8 gives ±1.8. Vertical offsets run
			// from 0 to m_20206_, so the sparks fill a box around the caster.
			double ox = (rnd.m_188500_() - 0.5D) * radius * 0.45D;
			double oy = rnd.m_188500_() * caster.m_20206_();
			double oz = (rnd.m_188500_() - 0.5D) * radius * 0.45D;
			level.m_8767_(ParticleTypes.f_123744_, x + ox, y + oy, z + oz, 1, 0.06, 0.08, 0.06, 0.01);
		}
		com.solbetix.compat.IronsOptionalPackets.trySendParticleShockwave(
				new Vec3(x, y, z),
				radius,
				ParticleRegistry.FIRE_PARTICLE.get(),
				caster,
				true);
	}

	/** 随实体 tick 计数旋转的双层环 */
	public static void spawnChainFireOrbit(ServerLevel level, LivingEntity entity) {
		Vec3 base = entity.m_20182_();
		// The radius is m_20205_·0.85 + 0.35, with a floor of 0.6. For example, 0.6 gives 0.86,
		// while 0.2 gives 0.52, which is raised to 0.6.
		double r = Math.max(0.6D, entity.m_20205_() * ORBIT_RADIUS_SCALE + 0.35D);
		double yCenter = base.f_82480_ + entity.m_20206_() * 0.35D;
		// spin grows by 0.12 radians per count of f_19797_, so the lower ring makes a full turn
		// about every 52 counts (2π / 0.12).
		double spin = (entity.f_19797_ * 0.12D);

		for (int i = 0; i < ORBIT_STEPS; i++) {
			double ang = 2.0 * Math.PI * i / ORBIT_STEPS + spin;
			double px = base.f_82479_ + Math.cos(ang) * r;
			double pz = base.f_82481_ + Math.sin(ang) * r;
			level.m_8767_(ParticleTypes.f_123744_, px, yCenter, pz, 1, 0.02, 0.04, 0.02, 0.005);
		}
		double yHigh = base.f_82480_ + entity.m_20206_() * 0.72D;
		// The upper ring has 7 points at 0.75 of the radius. It turns the other way at 0.7 of the
		// lower ring's speed, because spin is scaled and then subtracted.
		for (int i = 0; i < 7; i++) {
			double ang = 2.0 * Math.PI * i / 7.0 - spin * 0.7;
			double px = base.f_82479_ + Math.cos(ang) * r * 0.75;
			double pz = base.f_82481_ + Math.sin(ang) * r * 0.75;
			level.m_8767_(ParticleTypes.f_175834_, px, yHigh, pz, 1, 0.015, 0.03, 0.015, 0.003);
		}
	}
}
