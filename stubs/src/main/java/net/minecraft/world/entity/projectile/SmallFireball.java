// Stand-in for the host (Minecraft): small fireball; sets its target on fire and hurts it for 5.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SmallFireball extends Projectile {
    public static final float DAMAGE = 5.0F;

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    // at the owner's position, with the given velocity
    public SmallFireball(Level level, LivingEntity owner, double vx, double vy, double vz) {
        this(EntityType.SMALL_FIREBALL, level);
        m_5602_(owner);
        m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
        m_20334_(vx, vy, vz);
    }

    @Override
    protected void onHitEntity(LivingEntity target) {
        Entity owner = m_19749_();
        int fireBefore = target.getRemainingFireTicks();
        target.m_20254_(5);
        if (!target.m_6469_(m_269291_().projectile(this, owner), DAMAGE)) {
            target.setRemainingFireTicks(fireBefore);
        }
        m_146870_();
    }
}
