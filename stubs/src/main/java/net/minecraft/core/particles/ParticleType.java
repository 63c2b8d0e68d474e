// Stand-in for the host (Minecraft): a kind of particle, identified by name.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "ParticleType[" + name + "]";
    }
}
