// Stand-in for the host (Minecraft): a projectile with an owner; moves by its velocity and hits the first living entity met.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks the owner both as a cached entity and as a UUID. In this stub the base class moves the
 * projectile by its velocity each tick and tests for hits itself, while in Minecraft the base tick
 * does not move it and subclasses do.
 */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    public Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    // setOwner
    public void m_5602_(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    // getOwner (looked up by UUID once the cached one is gone)
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) {
            return cachedOwner;
        }
        if (ownerUUID != null && m_9236_() != null) {
            cachedOwner = m_9236_().getEntityByUuid(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    // shoot along (x, y, z) at the given speed, spread by inaccuracy
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        if (inaccuracy != 0.0F) {
            RandomSource r = m_9236_().f_46441_;
            double s = 0.0172275 * inaccuracy;
            dir = dir.m_82520_((r.m_188500_() - r.m_188500_()) * s, (r.m_188500_() - r.m_188500_()) * s,
                    (r.m_188500_() - r.m_188500_()) * s);
        }
        Vec3 v = dir.m_82490_(velocity);
        m_20256_(v);
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        setRot((float) Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_)), (float) -Math.toDegrees(Math.atan2(v.f_82480_, h)));
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || f_19794_) {
            return;
        }
        Vec3 v = m_20184_();
        if (v.m_82556_() == 0.0) {
            return;
        }
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(v);
        BlockHitResult block = m_9236_().m_45547_(
                new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean blocked = block.m_6662_() != HitResult.Type.MISS;
        Vec3 end = blocked ? block.m_82450_() : to;
        LivingEntity target = findTarget(from, end);
        if (target != null) {
            onHitEntity(target);
            if (!isRemoved()) {
                m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
            }
            return;
        }
        m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        if (blocked) {
            onHitBlock(block.m_82425_());
        }
    }

    // nearest living entity (not the owner, alive) whose box the path from -> end meets
    private LivingEntity findTarget(Vec3 from, Vec3 end) {
        Entity owner = m_19749_();
        double grow = m_20205_() / 2.0;
        AABB sweep = m_20191_().m_82369_(end.m_82546_(from)).m_82400_(1.0);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // Only living entities are candidates here; Minecraft's projectile hit tests accept any
        // entity its canHitEntity allows.
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, sweep,
                e -> e != owner && e.m_6084_() && !e.m_5833_())) {
            var hit = e.m_20191_().m_82400_(grow).m_82371_(from, end);
            if (hit.isPresent()) {
                double d = from.m_82557_(hit.get());
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
        }
        return best;
    }

    // called on contact with a living entity
    protected void onHitEntity(LivingEntity target) {
        m_146870_();
    }

    // called when the path meets a block
    protected void onHitBlock(BlockPos pos) {
        m_146870_();
    }
}
