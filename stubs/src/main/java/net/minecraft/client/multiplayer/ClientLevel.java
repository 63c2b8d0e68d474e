// Stand-in for the host (Minecraft): the client's copy of a level, mirroring the server level's clock and entities.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level serverMirror;

    public ClientLevel(ResourceKey<Level> dimension, Level serverMirror) {
        super(dimension, true);
        this.serverMirror = serverMirror;
    }

    /** getGameTime: the server level's, as the client syncs it. */
    @Override
    public long m_46467_() {
        return serverMirror.m_46467_();
    }

    /** getDayTime. */
    @Override
    public long m_46468_() {
        return serverMirror.m_46468_();
    }

    /** Its own entities and, as the host tracks them to the client, the server level's non-player ones (same ids). */
    @Override
    public List<Entity> getAllEntities() {
        List<Entity> all = super.getAllEntities();
        serverMirror.getAllEntities().stream().filter(e -> !(e instanceof Player)).forEach(all::add);
        return all;
    }
}
