// Stand-in for the host (Iron's Spells): shared helpers (a random source, an entity ray cast).
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.projectile.ProjectileUtil;

public class Utils {
    public static final RandomSource random = RandomSource.create();

    // The first pickable entity along the caster's view within range; with checkForBlocks a solid block
    // ends the ray first (and is the result when no entity is met). A miss ends at range.
    public static HitResult raycastForEntity(Level level, Entity originEntity, float distance, boolean checkForBlocks) {
        Vec3 start = originEntity.m_146892_();
        Vec3 view = originEntity.m_20154_();
        Vec3 end = start.m_82549_(view.m_82490_(distance));
        HitResult blockHit = null;
        if (checkForBlocks) {
            BlockHitResult clip = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, originEntity));
            if (clip.m_6662_() != HitResult.Type.MISS) {
                blockHit = clip;
                end = clip.m_82450_();
            }
        }
        EntityHitResult entityHit = ProjectileUtil.m_37287_(originEntity, start, end,
                originEntity.m_20191_().m_82369_(view.m_82490_(distance)).m_82400_(1.0),
                e -> e != originEntity && e.m_6087_() && !e.m_5833_(), start.m_82557_(end));
        if (entityHit != null) {
            return entityHit;
        }
        if (blockHit != null) {
            return blockHit;
        }
        return BlockHitResult.miss(end, facing(view), BlockPos.m_274446_(end));
    }

    // The face a ray along v would enter: against its largest component.
    private static Direction facing(Vec3 v) {
        double ax = Math.abs(v.f_82479_);
        double ay = Math.abs(v.f_82480_);
        double az = Math.abs(v.f_82481_);
        if (ax >= ay && ax >= az) {
            return v.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return v.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        }
        return v.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
