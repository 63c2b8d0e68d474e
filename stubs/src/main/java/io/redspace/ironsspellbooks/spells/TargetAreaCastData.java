// Stand-in for the host (Iron's Spells): cast data holding a target area preview and its centre.
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;

import net.minecraft.world.phys.Vec3;

public class TargetAreaCastData implements ICastData {
    private final Vec3 center;
    private final TargetedAreaEntity castingEntity;

    public TargetAreaCastData(Vec3 center, TargetedAreaEntity castingEntity) {
        this.center = center;
        this.castingEntity = castingEntity;
    }

    public Vec3 getCenter() {
        return center;
    }

    public TargetedAreaEntity getCastingEntity() {
        return castingEntity;
    }

    @Override
    public void reset() {
        // The preview lives only as long as the cast.
        if (castingEntity != null) {
            castingEntity.m_146870_();
        }
    }
}
