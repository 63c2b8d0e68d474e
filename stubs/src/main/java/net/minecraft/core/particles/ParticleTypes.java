// Stand-in for the host (Minecraft): the vanilla particle types the mod uses.
package net.minecraft.core.particles;

/**
 * These are plain named instances in this stub, not entries registered in the host's particle
 * registry.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType f_175834_ = new SimpleParticleType("minecraft:small_flame");
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("minecraft:item");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:portal");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("minecraft:splash");
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("minecraft:bubble");
    public static final SimpleParticleType f_123816_ = new SimpleParticleType("minecraft:fishing");

    private ParticleTypes() {
    }
}
