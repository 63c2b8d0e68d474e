/*
 * Draws one 8-point ring of PORTAL_FRAME particles on a 1.25-radius circle at the caster's feet
 * each time it is called.
 */
package com.solbetix.spell.fx;

import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 潜能爆发：施法时在脚底绘制环形粒子。
 *
 * <p>实现方式：
 * - 每次调用只负责释放一圈环形粒子；
 * - 粒子类型：{@code ParticleHelper.PORTAL_FRAME}。
 */
public final class PotentialBurstSpellEffects {

	private static final int RING_STEPS = 8;
	private static final float RADIUS = 1.25F;

	private PotentialBurstSpellEffects() {
	}

	public static void spawnCastRing(ServerLevel level, LivingEntity caster) {
		Vec3 pos = caster.m_20182_();
		/*
		 * 8 点环（每 45 度一个点）；
		 * 粒子类型：{@link ParticleHelper#PORTAL_FRAME}。
		 */
		double stepDeg = 360.0D / RING_STEPS;
		for (int i = 0; i < RING_STEPS; i++) {
			double rad = Math.toRadians(i * stepDeg);
			/* 点落在施法者脚下周围的圆上 */
			double x = pos.f_82479_ + Math.cos(rad) * RADIUS;
			double y = pos.f_82480_;
			double z = pos.f_82481_ + Math.sin(rad) * RADIUS;
			// Each point spawns a single particle with 0.02 spread and speed. The y value stays at
			// the caster's height, so the ring is flat.
			level.m_8767_(ParticleHelper.PORTAL_FRAME, x, y, z, 1, 0.02, 0.02, 0.02, 0.02);
		}
	}
}
