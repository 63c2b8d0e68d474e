/*
 * Draws eight f_123760_ particles in one pass, on a 1.25-radius circle around the caster at
 * 45-degree steps, all at the caster's own y.
 */
package com.solbetix.spell.fx;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 处决：施法时沿脚底圆周生成粒子。
 */
public final class ExecutionStrikeSpellEffects {

	private static final int RING_STEPS = 8;
	private static final float RADIUS = 1.25F;

	private ExecutionStrikeSpellEffects() {
	}

	public static void spawnCastRing(ServerLevel level, LivingEntity caster) {
		Vec3 pos = caster.m_20182_();
		double stepDeg = 360.0D / RING_STEPS;
		for (int i = 0; i < RING_STEPS; i++) {
			double rad = Math.toRadians(i * stepDeg);
			double x = pos.f_82479_ + Math.cos(rad) * RADIUS;
			double y = pos.f_82480_;
			double z = pos.f_82481_ + Math.sin(rad) * RADIUS;
			// One particle per point, with 0.02 for both spread and speed, so each point stays
			// close to the circle.
			level.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.02, 0.02, 0.02, 0.02);
		}
	}
}
