/*
 * Shows a parry as a yellow-white blastwave centered 0.165 above the caster's feet. It then
 * requests a shockwave with SNOWFLAKE_PARTICLE through IronsOptionalPackets from the same center.
 * Both take the single radius argument, so the two effects match in size.
 */
package com.solbetix.spell.fx;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 招架可视化：
 * - 在脚底生成黄白色 {@link BlastwaveParticleOptions} 冲击波；
 * - 并尝试发送以 {@link ParticleRegistry#SNOWFLAKE_PARTICLE} 为扫迹的冲击波包。
 */
public final class VisualizationParryEffects {

	private static final Vector3f YELLOW_WHITE = new Vector3f(1.0F, 0.94F, 0.72F);

	private VisualizationParryEffects() {
	}

	public static void spawnParryBlastwave(ServerLevel level, LivingEntity caster, float radius) {
		double x = caster.m_20185_();
		double y = caster.m_20186_() + 0.165D;
		double z = caster.m_20189_();
		BlastwaveParticleOptions blast = new BlastwaveParticleOptions(YELLOW_WHITE, radius);
		MagicManager.spawnParticles(level, blast, x, y, z, 1, 0, 0, 0, 0, true);
		// The result of trySendParticleShockwave is not checked; the blastwave above has already
		// been spawned either way.
		com.solbetix.compat.IronsOptionalPackets.trySendParticleShockwave(
				new Vec3(x, y, z),
				radius,
				ParticleRegistry.SNOWFLAKE_PARTICLE.get(),
				caster,
				true);
	}
}
