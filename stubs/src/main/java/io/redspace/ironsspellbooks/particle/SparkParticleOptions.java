// Stand-in for the host (Iron's Spells): options of a coloured spark particle.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.particles.ParticleOptions;
import org.joml.Vector3f;

public class SparkParticleOptions implements ParticleOptions {
    private final Vector3f color;

    public SparkParticleOptions(Vector3f color) {
        this.color = new Vector3f(color);
    }

    public Vector3f color() {
        return new Vector3f(color);
    }

    @Override
    public String particleName() {
        return "irons_spellbooks:spark";
    }
}
