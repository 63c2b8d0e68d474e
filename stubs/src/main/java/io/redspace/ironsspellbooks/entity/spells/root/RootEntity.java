// Stand-in for the host (Iron's Spells): a root that holds its target (its passenger) in place for a while.
package io.redspace.ironsspellbooks.entity.spells.root;

import io.redspace.ironsspellbooks.registries.EntityRegistry;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class RootEntity extends LivingEntity implements GeoAnimatable {
    @Nullable
    private LivingEntity owner;
    @Nullable
    private LivingEntity target;
    private int duration;
    private int age;

    public RootEntity(EntityType<? extends RootEntity> type, Level level) {
        super(type, level);
    }

    public RootEntity(Level level, LivingEntity owner) {
        this(EntityRegistry.ROOT.get(), level);
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    // Lets the passenger go and takes the root out of the level.
    public void removeRoot() {
        for (Entity passenger : getPassengers()) {
            passenger.stopRiding();
        }
        m_146870_();
    }

    @Override
    public void tick() {
        super.tick();
        if (!m_9236_().m_5776_() && !isRemoved() && ++age > duration) {
            removeRoot();
        }
    }

    // A root takes no damage; it only ends with its duration.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }
}
