// Stand-in for the host (Minecraft): a damage source (type, direct entity, causing entity).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/**
 * Keeps only the type and two entities; Minecraft's class also carries a source position and
 * checks tags through is(TagKey).
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    // getEntity: the causing entity (attacker)
    public Entity m_7639_() {
        return causingEntity;
    }

    // getDirectEntity: the projectile, or the attacker itself
    public Entity m_7640_() {
        return directEntity;
    }

    // is(damage type key)
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return key != null && key.equals(typeKey());
    }

    public Holder<DamageType> typeHolder() {
        return type;
    }

    public ResourceKey<DamageType> typeKey() {
        return type.unwrapKey().orElse(null);
    }

    @Override
    public String toString() {
        ResourceKey<DamageType> k = typeKey();
        return "DamageSource(" + (k == null ? "?" : k.m_135782_()) + ", direct=" + directEntity + ", causing=" + causingEntity + ")";
    }
}
