// Stand-in for the host (Minecraft): the client's copy of a level, mirroring the server level's clock.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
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
}
