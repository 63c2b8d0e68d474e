/*
 * A projectile that reuses BloodNeedle's behaviour and overrides only its two particle hooks. Each
 * hook branches by side: on the client it adds particles locally using the level's random source,
 * and on the server it goes through MagicManager.spawnParticles using Iron's shared random. The
 * second constructor binds the mod's registered entity type and sets the owner.
 */
package com.solbetix.entity;

import com.solbetix.registry.ElderTalesEntityTypes;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.spells.blood_needle.BloodNeedle;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 黑翼发射体，复用 Iron's {@link BloodNeedle} 逻辑，替换注册类型与粒子效果。
 */
public class BlackWingNeedleEntity extends BloodNeedle {
    public BlackWingNeedleEntity(EntityType<? extends BlackWingNeedleEntity> type, Level level) {
        super(type, level);
    }

    public BlackWingNeedleEntity(Level level, LivingEntity owner) {
        super(ElderTalesEntityTypes.BLACK_WING_NEEDLE.get(), level);
        this.m_5602_(owner);
    }

    @Override
    public void trailParticles() {
        Level level = this.m_9236_();
        if (level.m_5776_()) {
            RandomSource rnd = level.f_46441_;
            for (int i = 0; i < 2; i++) {
                // Each offset is (r − 0.5) × 0.05 × 2, which is uniform in ±0.05 blocks. For
                // example, r = 0.8 gives +0.03.
                double ox = (rnd.m_188500_() - 0.5) * 0.05 * 2;
                double oy = (rnd.m_188500_() - 0.5) * 0.05 * 2;
                double oz = (rnd.m_188500_() - 0.5) * 0.05 * 2;
                // The last three arguments are the particle velocity, 0.02 on each axis, so every
                // trail particle drifts the same way.
                level.m_7106_(ParticleTypes.f_123760_,
                        this.m_20185_() + ox,
                        this.m_20188_() + oy,
                        this.m_20189_() + oz,
                        0.02, 0.02, 0.02);
            }
        } else {
            RandomSource rnd = Utils.random;
            for (int i = 0; i < 2; i++) {
                double ox = (rnd.m_188500_() - 0.5) * 0.05 * 2;
                double oy = (rnd.m_188500_() - 0.5) * 0.05 * 2;
                double oz = (rnd.m_188500_() - 0.5) * 0.05 * 2;
                // Spawns one particle per call with a spread of 0.02 per axis and a speed of 0.01,
                // on top of the random jitter.
                MagicManager.spawnParticles(level, ParticleTypes.f_123760_,
                        this.m_20185_() + ox,
                        this.m_20188_() + oy,
                        this.m_20189_() + oz,
                        1,
                        0.02, 0.02, 0.02, 0.01, true);
            }
        }
    }

    /**
     * 命中点的小范围粒子：向四周散开并略向上飘。
     */
    @Override
    public void impactParticles(double x, double y, double z) {
        Level level = this.m_9236_();
        if (level.m_5776_()) {
            RandomSource rnd = level.f_46441_;
            for (int i = 0; i < 10; i++) {
                // The x and z velocities are uniform in ±0.12 and the upward velocity lies in
                // [0.04, 0.08), so all ten particles spread out and rise. For example, r = 0.25
                // gives an x velocity of −0.06.
                double ox = (rnd.m_188500_() - 0.5) * 0.12 * 2;
                double oy = (rnd.m_188500_() - 0.5) * 0.12 * 2;
                double oz = (rnd.m_188500_() - 0.5) * 0.12 * 2;
                level.m_7106_(ParticleTypes.f_123760_,
                        x, y, z,
                        ox, 0.04 + rnd.m_188500_() * 0.04, oz);
            }
        } else {
            // The server side sends all ten particles, with a spread of 0.12 and a speed of 0.04,
            // in one call instead of a loop.
            MagicManager.spawnParticles(level, ParticleTypes.f_123760_, x, y, z, 10, 0.12, 0.12, 0.12, 0.04, true);
        }
    }
}
