// Stand-in for the host (Iron's Spells): the blood needle projectile; hurts the first living entity it meets.
package io.redspace.ironsspellbooks.entity.spells.blood_needle;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BloodNeedle extends Projectile {
    private static final float SPEED = 2.5F;
    // Ticks a needle flies before it is gone.
    private static final int EXPIRE_TICKS = 15 * 20;

    private float damage;
    private float zRot;

    public BloodNeedle(EntityType<? extends BloodNeedle> type, Level level) {
        super(type, level);
    }

    public BloodNeedle(Level level, LivingEntity owner) {
        this(EntityRegistry.BLOOD_NEEDLE.get(), level);
        m_5602_(owner);
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getZRot() {
        return zRot;
    }

    public void setZRot(float zRot) {
        this.zRot = zRot;
    }

    public float getSpeed() {
        return SPEED;
    }

    public void shoot(Vec3 direction) {
        m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, getSpeed(), 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) {
            return;
        }
        trailParticles();
        if (f_19797_ > EXPIRE_TICKS) {
            m_146870_();
        }
    }

    public void trailParticles() {
        MagicManager.spawnParticles(m_9236_(), ParticleHelper.BLOOD, m_20185_(), m_20186_(), m_20189_(), 1, 0, 0, 0, 0, true);
    }

    public void impactParticles(double x, double y, double z) {
        MagicManager.spawnParticles(m_9236_(), ParticleHelper.BLOOD, x, y, z, 15, 0.1, 0.1, 0.1, 0.18, true);
    }

    @Override
    protected void onHitEntity(LivingEntity target) {
        Level level = m_9236_();
        // This stub passes no spell and the vanilla magic damage type, so spell() on this source
        // gives null; Iron's Spells builds the needle's damage from the blood needles spell.
        target.m_6469_(new SpellDamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.MAGIC),
                this, m_19749_(), null), damage);
        impactParticles(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0, target.m_20189_());
        m_146870_();
    }

    @Override
    protected void onHitBlock(BlockPos pos) {
        impactParticles(m_20185_(), m_20186_(), m_20189_());
        m_146870_();
    }
}
