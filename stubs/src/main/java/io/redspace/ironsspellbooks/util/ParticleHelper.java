// Stand-in for the host (Iron's Spells): ready-made particle options used by spells.
package io.redspace.ironsspellbooks.util;

import io.redspace.ironsspellbooks.particle.SparkParticleOptions;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import net.minecraft.core.particles.ParticleOptions;
import org.joml.Vector3f;

public class ParticleHelper {
    /**
     * This works only because this ParticleRegistry fills at once; in Forge, get() throws before
     * registration.
     */
    public static final ParticleOptions WISP = ParticleRegistry.WISP_PARTICLE.get();
    public static final ParticleOptions BLOOD = ParticleRegistry.BLOOD_PARTICLE.get();
    public static final ParticleOptions FIRE = ParticleRegistry.FIRE_PARTICLE.get();
    public static final ParticleOptions EMBERS = ParticleRegistry.EMBER_PARTICLE.get();
    public static final ParticleOptions FIERY_SPARKS = new SparkParticleOptions(new Vector3f(1.0F, 0.6F, 0.3F));
    public static final ParticleOptions PORTAL_FRAME = ParticleRegistry.PORTAL_FRAME_PARTICLE.get();
}
