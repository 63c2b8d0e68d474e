/*
 * Casts a single look ray from a player's eye to find what a spell should target.
 * raycastLivingOrBlock runs an entity clip and a block clip over the same eye-to-end segment and
 * returns whichever hit is nearer the eye. raycastBlock runs only the block clip and returns the
 * position of the hit block. Neither method changes any state.
 */
package com.solbetix.util;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared look-ray targeting for single-target spells (entities nearer along the view, or blocks).
 * Uses {@link ProjectileUtil#m_37287_} for the entity hit and {@link Level#m_45547_} for the block hit.
 */
public final class SpellAimUtil {
    private SpellAimUtil() {
    }

    /**
     * Carries the hit point, with entity left null when the result came from a block.
     */
    public static final class AimResult {
        public final Vec3 hitPos;
        /** Non-{@code null} when an entity is hit. */
        public final LivingEntity entity;

        public AimResult(Vec3 hitPos, LivingEntity entity) {
            this.hitPos = hitPos;
            this.entity = entity;
        }
    }

    /**
     * @return {@link AimResult} at nearest valid hit, and {@link Optional#empty()} on miss
     */
    public static Optional<AimResult> raycastLivingOrBlock(ServerPlayer player, double reach) {
        Level level = player.m_9236_();
        Vec3 eye = player.m_20299_(1.0f);
        Vec3 view = player.m_20252_(1.0f);
        Vec3 end = eye.m_82549_(view.m_82490_(reach));
        // The player's box is stretched along the view by reach and then grown by one, which gives
        // the candidate area for the entity clip.
        AABB box = player.m_20191_().m_82369_(view.m_82490_(reach)).m_82400_(1.0);
        Predicate<Entity> filter =
            (e) -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_() && e.m_6084_() && e != player;
        // reach squared is passed as the largest distance the entity clip may accept.
        EntityHitResult entityHit = ProjectileUtil.m_37287_(
            player, eye, end, box, filter, reach * reach);
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
            eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Both distances are squared distances from the eye. A missing hit is given
        // Double.MAX_VALUE, so the other hit wins the comparison.
        double entityDist = entityHit != null ? eye.m_82557_(entityHit.m_82450_()) : Double.MAX_VALUE;
        double blockDist = blockHit.m_6662_() != HitResult.Type.MISS
            ? eye.m_82557_(blockHit.m_82450_())
            : Double.MAX_VALUE;
        // Ties go to the entity. For example, an entity 4 blocks away gives 16 and a wall 6 blocks
        // away gives 36, so the entity is returned.
        if (entityHit != null && entityDist <= blockDist) {
            return Optional.of(new AimResult(entityHit.m_82450_(), (LivingEntity) entityHit.m_82443_()));
        }
        // Reached when the block hit is nearer or when there is no entity hit. The result then
        // carries no entity.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            return Optional.of(new AimResult(blockHit.m_82450_(), null));
        }
        if (entityHit != null) {
            return Optional.of(new AimResult(entityHit.m_82450_(), (LivingEntity) entityHit.m_82443_()));
        }
        return Optional.empty();
    }

    public static Optional<BlockPos> raycastBlock(ServerPlayer player, double reach) {
        Level level = player.m_9236_();
        Vec3 eye = player.m_20299_(1.0f);
        Vec3 view = player.m_20252_(1.0f);
        Vec3 end = eye.m_82549_(view.m_82490_(reach));
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
            eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A miss gives empty, so callers never receive the position of the segment's end.
        if (blockHit.m_6662_() == HitResult.Type.MISS) {
            return Optional.empty();
        }
        return Optional.of(blockHit.m_82425_());
    }
}
