// Stand-in for the host (Minecraft): what a spawned particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
    // name used when particles are recorded
    default String particleName() {
        return getClass().getSimpleName();
    }
}
