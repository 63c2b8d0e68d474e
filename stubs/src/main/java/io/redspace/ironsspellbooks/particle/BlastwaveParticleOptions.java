// Stand-in for the host (Iron's Spells): options of an expanding blast-wave ring particle.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.particles.ParticleOptions;
import org.joml.Vector3f;

public class BlastwaveParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public BlastwaveParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = scale;
    }

    public Vector3f color() {
        return new Vector3f(color);
    }

    public float scale() {
        return scale;
    }

    @Override
    public String particleName() {
        return "irons_spellbooks:blastwave";
    }
}
