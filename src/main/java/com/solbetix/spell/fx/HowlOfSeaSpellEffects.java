/*
 * Builds a water-themed cast effect around the caster. It spawns a light-blue blastwave and a
 * shockwave request that uses SNOWFLAKE_PARTICLE, then scatters splashes inside the blast radius
 * and adds a final cluster at 0.4 of the caster's height. Everything is computed per call from the
 * caster's position and blastRadius, and no state is kept.
 */
package com.solbetix.spell.fx;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 咆哮之海：
 * - 施法：以脚底为心的水主题 {@code BlastwaveParticleOptions} 冲击波，并尝试发送冲击波扫迹包；
 * - 波幅内随机洒落水花粒子，中心再补一簇。
 */
public final class HowlOfSeaSpellEffects {

	/** 水蓝色（RGB） */
	private static final Vector3f WATER_DRAGON = new Vector3f(0.42F, 0.78F, 1.0F);

	private HowlOfSeaSpellEffects() {
	}

	/**
	 * 脚底水主题波浪（施法）；扫迹粒子为 {@link ParticleRegistry#SNOWFLAKE_PARTICLE}。
	 */
	public static void spawnWaterDragonAreaCast(ServerLevel level, LivingEntity caster, float blastRadius) {
		double x = caster.m_20185_();
		double y = caster.m_20186_() + 0.165D;
		double z = caster.m_20189_();

		BlastwaveParticleOptions wave = new BlastwaveParticleOptions(WATER_DRAGON, blastRadius);
		MagicManager.spawnParticles(level, wave, x, y, z, 1, 0, 0, 0, 0, true);
		com.solbetix.compat.IronsOptionalPackets.trySendParticleShockwave(
				new Vec3(x, y, z),
				blastRadius,
				ParticleRegistry.SNOWFLAKE_PARTICLE.get(),
				caster,
				true);

		// This center for the final cluster keeps the same x and z but sits 0.4 of m_20206_ above
		// the feet, instead of at the 0.165 lift.
		Vec3 c = new Vec3(x, caster.m_20186_() + caster.m_20206_() * 0.4D, z);

		/* 在波幅内随机洒落粒子，数量随半径增加，上限 48 */
		int bursts = Math.min(48, 16 + (int) (blastRadius * 4.0F));
		for (int i = 0; i < bursts; i++) {
			double a = level.f_46441_.m_188500_() * Math.PI * 2.0;
			// Taking the square root of a uniform value spreads points evenly over the disc's area
			// instead of crowding them near the center.
			double rr = blastRadius * Math.sqrt(level.f_46441_.m_188500_());
			double px = x + Math.cos(a) * rr;
			double pz = z + Math.sin(a) * rr;
			// Height rises by up to 0.35 of blastRadius above the wave center.
			double py = y + level.f_46441_.m_188500_() * blastRadius * 0.35D;
			level.m_8767_(ParticleTypes.f_123769_, px, py, pz, 2, 0.2, 0.12, 0.2, 0.04);
			level.m_8767_(ParticleTypes.f_123795_, px, py + 0.06, pz, 1, 0.1, 0.08, 0.1, 0.02);
			// Every fourth burst (i = 0, 4, 8, …) also adds one f_123816_ particle.
			if (i % 4 == 0) {
				level.m_8767_(ParticleTypes.f_123816_, px, py, pz, 1, 0.08, 0.06, 0.08, 0.01);
			}
		}
		level.m_8767_(ParticleTypes.f_123769_, c.f_82479_, c.f_82480_, c.f_82481_, 10, 0.4, 0.25, 0.4, 0.08);
	}
}
