/*
 * Draws a flat ring of colored dust particles at an entity's position for two aura buffs. Both
 * public methods hand off to one shared drawing routine and differ only in the dust color and
 * scale they pass.
 */
package com.solbetix.spell.fx;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 光环类增益的挂载光环。
 *
 * 用 DUST 粒子在施法者脚边画 8 点环：
 * - 闪耀光环：草绿色
 * - 阴影光环：深色
 */
public final class BuffAuraSpellEffects {

	private static final int RING_STEPS = 8;
	private static final float RADIUS = 1.25F;
	private static final Vector3f SHINING_GREEN = new Vector3f(0.38F, 0.88F, 0.42F);
	private static final Vector3f SHADOW_DARK = new Vector3f(0.10F, 0.10F, 0.12F);

	private BuffAuraSpellEffects() {
	}

	public static void spawnShiningRing(ServerLevel level, LivingEntity entity) {
		spawnDustRing(level, entity, SHINING_GREEN, 1.05F);
	}

	public static void spawnShadowRing(ServerLevel level, LivingEntity entity) {
		spawnDustRing(level, entity, SHADOW_DARK, 1.0F);
	}

	private static void spawnDustRing(ServerLevel level, LivingEntity entity, Vector3f rgb, float scale) {
		Vec3 pos = entity.m_20182_();
		// 360 / 8 gives 45-degree steps, so the points fall at 0, 45, …, 315 degrees on a circle
		// of radius 1.25. The y value never changes, so the ring lies flat at the entity's own
		// height.
		double stepDeg = 360.0 / RING_STEPS;
		DustParticleOptions options = new DustParticleOptions(rgb, scale);
		for (int i = 0; i < RING_STEPS; i++) {
			double rad = Math.toRadians(i * stepDeg);
			double x = pos.f_82479_ + Math.cos(rad) * RADIUS;
			double y = pos.f_82480_;
			double z = pos.f_82481_ + Math.sin(rad) * RADIUS;
			// One dust particle per point, with a small spread (0.02, 0.03, 0.02) and zero speed,
			// so the ring keeps its shape.
			level.m_8767_(options, x, y, z, 1, 0.02, 0.03, 0.02, 0.0);
		}
	}
}
