/*
 * Spawns two rings of WISP particles at the caster's feet during casting, using Utils.random for
 * jitter. The lower ring has 18 points at 0.08 above the feet and the upper ring has 14 at 0.40.
 * Each point's angle, radius and height are randomized slightly.
 */
package com.solbetix.spell.fx;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * 裁决施法期间施法者脚底的两圈环绕粒子。
 */
public final class JudgmentSpellEffects {

	private JudgmentSpellEffects() {
	}

	/**
	 * 在施法者脚边生成两圈 WISP 粒子，角度与半径带少量随机抖动。
	 */
	public static void spawnJudgmentCastParticles(LivingEntity caster) {
		var level = caster.m_9236_();
		if (level.m_5776_()) {
			return;
		}
		double px = caster.m_20185_();
		double py = caster.m_20186_();
		double pz = caster.m_20189_();
		// The base radius is 0.55 × m_20205_, and each point lands between 0.62 and 1.0 of it.
		double rw = caster.m_20205_() * 0.55D;
		/* 使用 Irons 的共享随机源 */
		RandomSource rnd = Utils.random;
		var opts = ParticleHelper.WISP;
		for (int ring = 0; ring < 2; ring++) {
			double yOff = 0.08 + ring * 0.32;
			int count = ring == 0 ? 18 : 14;
			for (int i = 0; i < count; i++) {
				// The jitter only adds between 0 and 0.4 radians, so each point moves in one
				// direction from its even slot.
				double a = (2 * Math.PI * i / count) + rnd.m_188500_() * 0.4;
				double rr = rw * (0.62 + rnd.m_188500_() * 0.38);
				double ox = Math.cos(a) * rr;
				double oz = Math.sin(a) * rr;
				double x = px + ox;
				double y = py + yOff + rnd.m_188500_() * 0.14;
				double z = pz + oz;
				MagicManager.spawnParticles(level, opts, x, y, z, 1, 0.1, 0.2, 0.1, 0.09, true);
			}
		}
	}
}
