/*
 * Sends an entity's thorn-root mark flag to the clients tracking that entity, and only from a
 * ServerLevel. Unlike the shell syncs, there is no extra send to the entity itself.
 */
package com.solbetix.network;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

public final class ThornBindRootSync {

    private ThornBindRootSync() {
    }

    public static void syncMarkToTracking(Entity rootEntity, boolean active) {
        if (rootEntity.m_9236_().m_5776_()) {
            return;
        }
        if (!(rootEntity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        ClientboundThornRootPacket pkt =
                new ClientboundThornRootPacket(rootEntity.m_19879_(), active);
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> rootEntity), pkt);
    }
}
