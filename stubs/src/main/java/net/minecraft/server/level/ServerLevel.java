// Stand-in for the host (Minecraft): a server-side level.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    // getAllEntities
    public Iterable<Entity> m_8583_() {
        return getAllEntities();
    }

    // sendParticles: recorded once per call; returns the count asked for
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx,
            double dy, double dz, double speed) {
        particles.add(new Recorded(particle.particleName(), x, y, z));
        return count;
    }
}
