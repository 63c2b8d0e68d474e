// Stand-in for the host (Iron's Spells): the circle that previews a spell's target area.
package io.redspace.ironsspellbooks.entity.spells.target_area;

import io.redspace.ironsspellbooks.registries.EntityRegistry;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TargetedAreaEntity extends Entity {
    private float radius;
    private int color;
    @Nullable
    private Entity owner;

    public TargetedAreaEntity(EntityType<? extends TargetedAreaEntity> type, Level level) {
        super(type, level);
    }

    // Spawns a preview of the given radius and RGB colour at center; it goes with its owner.
    public static TargetedAreaEntity createTargetAreaEntity(Level level, Vec3 center, float radius, int color,
            @Nullable Entity owner) {
        TargetedAreaEntity area = new TargetedAreaEntity(EntityRegistry.TARGET_AREA_ENTITY.get(), level);
        area.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        area.radius = radius;
        area.color = color;
        area.owner = owner;
        level.m_7967_(area);
        return area;
    }

    public float getRadius() {
        return radius;
    }

    public int getColor() {
        return color;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    @Override
    public void tick() {
        super.tick();
        if (owner != null && !m_9236_().m_5776_() && (owner.isRemoved() || !owner.m_6084_())) {
            m_146870_();
        }
    }
}
