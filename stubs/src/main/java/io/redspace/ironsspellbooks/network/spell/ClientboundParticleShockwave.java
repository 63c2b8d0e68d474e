// Stand-in for the host (Iron's Spells): packet telling clients to draw a particle shockwave ring.
package io.redspace.ironsspellbooks.network.spell;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.phys.Vec3;

public class ClientboundParticleShockwave {
    private final Vec3 pos;
    private final float radius;
    private final ParticleType<?> particleType;

    public ClientboundParticleShockwave(Vec3 pos, float radius, ParticleType<?> particleType) {
        this.pos = pos;
        this.radius = radius;
        this.particleType = particleType;
    }

    public Vec3 getPos() {
        return pos;
    }

    public float getRadius() {
        return radius;
    }

    public ParticleType<?> getParticleType() {
        return particleType;
    }
}
