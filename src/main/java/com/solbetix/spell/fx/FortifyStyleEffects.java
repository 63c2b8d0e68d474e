/*
 * Supplies the sound and visuals for a fortify-style spell: a cast-start sound, a preview area
 * created before casting, and particles around the caster. The pre-cast step only runs when
 * m_5776_ is false and magicData is non-null. It stores the new TargetedAreaEntity and its
 * position as the additional cast data. Area particles first go through IronsOptionalPackets and
 * fall back to a server-side wisp ring only when that call returns false.
 */
package com.solbetix.spell.fx;

import com.solbetix.compat.IronsOptionalPackets;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.spells.TargetAreaCastData;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 固守风格：目标区域预览与环绕粒子；
 * 吟唱音效来自 Iron's {@link SoundRegistry#CLOUD_OF_REGEN_LOOP}。
 */
public final class FortifyStyleEffects {

	/** 预览区颜色 */
	public static final int PREVIEW_COLOR_RGB = 0xF7CD58;

	private FortifyStyleEffects() {
	}

	public static Optional<SoundEvent> fortifyCastStartSound() {
		// Always returns a present Optional.
		return Optional.of(SoundRegistry.CLOUD_OF_REGEN_LOOP.get());
	}

	/**
	 * 服务端：生成目标区域预览实体并写入 {@link TargetAreaCastData}。
	 */
	public static void applyFortifyStyleServerPreCast(Level level, LivingEntity caster, MagicData magicData,
			float previewRadius) {
		if (level.m_5776_() || magicData == null) {
			return;
		}
		Vec3 pos = caster.m_20182_();
		TargetedAreaEntity area = TargetedAreaEntity.createTargetAreaEntity(level, pos, previewRadius,
				PREVIEW_COLOR_RGB, caster);
		// The position and the preview entity are both taken from the same m_20182_ value, so the
		// stored position matches the preview's center.
		magicData.setAdditionalCastData(new TargetAreaCastData(pos, area));
	}

	/**
	 * 服务端：优先发送 Irons 可选同步包；发送失败时用服务端粒子兜底。
	 */
	public static void sendFortifyAreaParticles(LivingEntity caster, float ringRadius) {
		if (caster.m_9236_().m_5776_()) {
			return;
		}
		// A true result ends the method, so ringRadius is used only by the fallback ring below.
		if (IronsOptionalPackets.trySendFortifyAreaParticles(caster)) {
			return;
		}
		spawnFortifyFallbackWispRing(caster.m_9236_(), caster.m_20182_(), ringRadius);
	}

	private static void spawnFortifyFallbackWispRing(Level level, Vec3 pos, float radius) {
		if (level.m_5776_()) {
			return;
		}
		// The radius is clamped to [2, 16]; for example, 1.5 becomes 2 and 20 becomes 16.
		float r = Mth.m_14036_(radius, 2f, 16f);
		int ySteps = 64;
		// 64 samples give steps of about 0.098 radians (5.625 degrees).
		float step = (float) (2 * Math.PI) / ySteps;
		ParticleOptions wisp = ParticleHelper.WISP;
		for (int i = 0; i < ySteps; i++) {
			// Each of the 64 samples offsets (0, 0, r) by i × 2π/64 through m_82524_. The spawn
			// point is raised 1.0 above pos.
			Vec3 offset = new Vec3(0, 0, r).m_82524_(i * step);
			// Each random value lies in [-0.5, 0.5), so after the 0.1 scaling each wisp drifts by
			// up to 0.05 per axis.
			double mx = level.f_46441_.m_188500_() - 0.5;
			double my = level.f_46441_.m_188500_() - 0.5;
			double mz = level.f_46441_.m_188500_() - 0.5;
			MagicManager.spawnParticles(level, wisp, pos.f_82479_ + offset.f_82479_, 1.0 + pos.f_82480_ + offset.f_82480_,
					pos.f_82481_ + offset.f_82481_, 1, mx * 0.1, my * 0.1, mz * 0.1, 0.02, true);
		}
	}
}
