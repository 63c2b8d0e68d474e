// Stand-in for the host (Minecraft): entity base class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean removed;
    private boolean noGravity;
    private int remainingFireTicks;
    // noPhysics
    public boolean f_19794_;
    // tickCount
    public int f_19797_;
    // hurtMarked (asks for a velocity sync)
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBox();
    }

    // ---- identity, level ----

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    // is(same entity)
    public boolean m_7306_(Entity other) {
        return this == other;
    }

    // the scoreboard team this entity belongs to (by name), null for none
    private String team;

    public void setTeam(String team) {
        this.team = team;
    }

    // isAlliedTo: members of the same team are allies
    public boolean m_7307_(Entity other) {
        return team != null && other != null && team.equals(other.team);
    }

    // ---- position, rotation, size ----

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    // setPos
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBox();
    }

    // moveTo with rotation
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        setRot(yRot, xRot);
    }

    public void setRot(float yRot, float xRot) {
        // This stub clamps pitch on every setRot; in Minecraft setRot only takes the remainder by
        // 360, and moveTo does the clamping.
        this.yRot = yRot % 360.0F;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public float m_20205_() {
        return type == null ? 0.0F : type.width();
    }

    public float m_20206_() {
        return type == null ? 0.0F : type.height();
    }

    // eye height above the feet
    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public AABB m_20191_() {
        return bb;
    }

    private AABB makeBox() {
        double hw = m_20205_() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + m_20206_(), z + hw);
    }

    // look direction from yaw/pitch: yaw 0 faces +Z, yaw 90 faces -X, positive pitch looks down
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    /**
     * The partial tick is ignored in this stub; Minecraft interpolates between the previous and
     * current rotation.
     */
    public Vec3 m_20252_(float partialTick) {
        return m_20154_();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /**
     * The partial tick is ignored in this stub too, whereas Minecraft interpolates the eye
     * position between the old and current coordinates.
     */
    public Vec3 m_20299_(float partialTick) {
        return m_146892_();
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // ---- velocity ----

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        deltaMovement = v;
    }

    public void m_20334_(double vx, double vy, double vz) {
        deltaMovement = new Vec3(vx, vy, vz);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    // ---- state ----

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean m_5833_() {
        return false;
    }

    // isPickable by rays
    public boolean m_6087_() {
        return false;
    }

    // pick radius that grows the box for rays
    public float m_6143_() {
        return 0.0F;
    }

    // discard: out of the world
    public void m_146870_() {
        removed = true;
        stopRiding();
        for (Entity p : new ArrayList<>(passengers)) {
            p.stopRiding();
        }
        if (level != null) {
            level.removeEntity(this);
        }
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---- damage, fire ----

    public DamageSources m_269291_() {
        return level.m_269291_();
    }

    // hurt: plain entities take no damage
    public boolean m_6469_(DamageSource source, float amount) {
        // Always false in this stub; Minecraft's base entity also returns false, but it marks
        // itself hurt unless it is invulnerable to the source.
        return false;
    }

    // set on fire for the given seconds (never shortens a longer burn)
    public void m_20254_(int seconds) {
        // This stub has no fire-protection reduction for living entities; Minecraft applies that
        // reduction before comparing.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    // ---- riding ----

    public Entity m_20202_() {
        return vehicle;
    }

    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    // startRiding
    public boolean m_7998_(Entity newVehicle, boolean force) {
        // The force flag is ignored and no ride-permission checks run in this stub; Minecraft also
        // returns false when the entity already rides this vehicle.
        for (Entity v = newVehicle; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        if (newVehicle == null || newVehicle.removed) {
            return false;
        }
        stopRiding();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        m_6034_(newVehicle.x, newVehicle.y, newVehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- rays, sounds ----

    // pick: block ray from the eye along the view
    public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        Vec3 eye = m_20299_(partialTick);
        Vec3 end = eye.m_82549_(m_20252_(partialTick).m_82490_(distance));
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // playSound at the entity
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Silent entities still play sounds in this stub; Minecraft skips silent ones and uses the
        // entity's own sound source rather than a fixed NEUTRAL.
        level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    // ---- ticking ----

    public void tick() {
        f_19797_++;
        if (vehicle != null) {
            if (vehicle.removed || vehicle.level != level) {
                stopRiding();
            } else {
                m_6034_(vehicle.x, vehicle.y, vehicle.z);
            }
        }
        if (remainingFireTicks > 0) {
            // This stub has no fire-immunity, lava or water handling; Minecraft burns fire-immune
            // entities down four ticks at a time without damage.
            if (remainingFireTicks % 20 == 0 && !level.m_5776_()) {
                m_6469_(m_269291_().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
