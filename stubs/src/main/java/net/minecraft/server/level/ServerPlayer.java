// Stand-in for the host (Minecraft): the server's player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    // teleportTo: may change the level
    public void m_8999_(ServerLevel dest, double x, double y, double z, float yRot, float xRot) {
        Level old = m_9236_();
        // Across levels this only moves the entity; Minecraft also informs the client.
        if (dest != old) {
            stopRiding();
            if (old != null) {
                old.removeEntity(this);
            }
            dest.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }
}
