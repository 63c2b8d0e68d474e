/*
 * Plays the explosion's impact at a point: one sound, bursts of fire, ember and spark particles,
 * then three layers of ring smoke that fly outward. The smoke's outward speed is derived from the
 * configured sphere radius, so a larger configured blast spreads its smoke faster, up to a clamp.
 * The private helper draws one ring per call and takes its center and speeds from playAt.
 */
package com.solbetix.spell.fx;

import com.solbetix.config.ElderTalesConfig;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 神秘爆炸落地处：爆炸音效 + 火焰/余烬/火花粒子 + 环形烟。
 */
public final class ExplosionImpactEffects {

	private ExplosionImpactEffects() {
	}

	public static void playAt(Level level, Vec3 center) {
		// Requires a ServerLevel. On any other level, or when m_5776_ is true, nothing is played
		// or spawned.
		if (level.m_5776_() || !(level instanceof ServerLevel sl)) {
			return;
		}
		double cx = center.f_82479_;
		double cy = center.f_82480_;
		double cz = center.f_82481_;
		sl.m_6263_(null, cx, cy, cz, SoundEvents.f_11913_, SoundSource.PLAYERS, 4.0F, 0.82F);

		MagicManager.spawnParticles(level, ParticleHelper.FIRE, cx, cy, cz, 30, 0.45, 0.35, 0.45, 0.07, true);
		MagicManager.spawnParticles(level, ParticleHelper.EMBERS, cx, cy + 0.2, cz, 20, 0.55, 0.45, 0.55, 0.05, true);
		MagicManager.spawnParticles(level, ParticleHelper.FIERY_SPARKS, cx, cy + 0.15, cz, 14, 0.35, 0.25, 0.35, 0.04,
				true);

		ParticleOptions ringSmoke = ParticleRegistry.RING_SMOKE_PARTICLE.get();
		RandomSource rnd = level.f_46441_;
		/* 额外环绕烟：三层环，水平扩散速度随配置的爆炸半径缩放 */
		double blastR = ElderTalesConfig.SPELL_EX_PLOSION_SPHERE_RADIUS.get();
		// The speed is 0.1 + radius·0.034, clamped to [0.12, 0.44]. Radius 6 gives 0.304, radius 1
		// gives 0.134, radius 0 is raised to 0.12, and radius 12 (0.508) is capped at 0.44.
		double hOut = Mth.m_14008_(0.1 + blastR * 0.034D, 0.12D, 0.44D);
		// The layers differ in count (40, 32, 22) and height. The second layer moves at 0.92 and
		// the third at 0.58 of the first layer's outward speed, and each has its own vertical
		// speed range.
		spawnRingSmokeRing(level, ringSmoke, rnd, cx, cy + 0.07, cz, 40, hOut, 0.025, 0.1);
		spawnRingSmokeRing(level, ringSmoke, rnd, cx, cy + 0.18, cz, 32, hOut * 0.92, 0.045, 0.14);
		spawnRingSmokeRing(level, ringSmoke, rnd, cx, cy + 0.11, cz, 22, hOut * 0.58, 0.015, 0.07);
	}

	private static void spawnRingSmokeRing(
			Level level,
			ParticleOptions ringSmoke,
			RandomSource rnd,
			double cx,
			double cy,
			double cz,
			int n,
			double horiz,
			double vyMin,
			double vyMax
	) {
		for (int i = 0; i < n; i++) {
			// Each angle is evenly spaced at 2πi/n, plus up to ±0.07 radians of jitter, so the
			// ring stays even without looking rigid.
			double a = 2 * Math.PI * i / n + (rnd.m_188500_() - 0.5) * 0.14;
			double vx = Math.cos(a) * horiz;
			double vz = Math.sin(a) * horiz;
			// Vertical speed is uniform between vyMin and vyMax. Every particle starts at the
			// center, and the ring forms only from the horizontal speed (cos a, sin a)·horiz.
			double vy = vyMin + rnd.m_188500_() * (vyMax - vyMin);
			MagicManager.spawnParticles(level, ringSmoke, cx, cy, cz, 1, vx, vy, vz, 0.018, true);
		}
	}
}
