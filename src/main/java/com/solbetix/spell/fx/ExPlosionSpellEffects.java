/*
 * Spawns two spark particles per call on opposite arms of a horizontal circle of radius 4.25, set
 * 5.35 above the center. Arm 0 is red and arm 1 is purple, and each spark is pushed toward the
 * vertical axis through the center. The angle is taken from gameTime, so calling once per tick
 * sweeps the arms around; nothing is kept between calls.
 */
package com.solbetix.spell.fx;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.SparkParticleOptions;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 神秘爆炸施法演出：
 * 使用 {@link SparkParticleOptions} 火花粒子，红与紫两色。
 */
public final class ExPlosionSpellEffects {

	private static final ParticleOptions RED = new SparkParticleOptions(new Vector3f(0.95F, 0.12F, 0.08F));
	private static final ParticleOptions PURPLE = new SparkParticleOptions(new Vector3f(0.55F, 0.12F, 0.92F));

	/** 粒子出生高度（施法中心上方） */
	private static final double TOP_Y = 5.35D;
	/** 粒子出生点离中心轴的水平半径 */
	private static final double RING_R = 4.25D;

	private ExPlosionSpellEffects() {
	}

	/** 服务端调用；两条随时间旋转的对称臂上各生成一粒火花，向中心轴收拢 */
	public static void spawnExplosionTopConvergeParticles(Level level, Vec3 center, long gameTime) {
		// Does nothing when level.m_5776_() is true.
		if (level.m_5776_()) {
			return;
		}
		// The angle advances 0.07 radians per gameTime unit. The second arm adds π, which keeps
		// the two sparks directly opposite each other.
		double spin = gameTime * 0.07D;
		int arms = 2;
		for (int k = 0; k < arms; k++) {
			double a = spin + Math.PI * k;
			double ox = Math.cos(a) * RING_R;
			double oz = Math.sin(a) * RING_R;
			double x = center.f_82479_ + ox;
			double y = center.f_82480_ + TOP_Y;
			double z = center.f_82481_ + oz;
			ParticleOptions p = (k == 0) ? RED : PURPLE;
			// The velocity is the negated offset times 0.028. For example, an offset of (4.25, 0)
			// gives a velocity of (-0.119, 0), aimed at the axis.
			double vx = -ox * 0.028D;
			double vz = -oz * 0.028D;
			MagicManager.spawnParticles(level, p, x, y, z, 1, vx, 0.0D, vz, 0.012D, true);
		}
	}
}
