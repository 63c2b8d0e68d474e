/*
 * Sends a living entity's shining shell flag to its trackers, and also to the player's own client
 * when the entity is a server player.
 */
package com.solbetix.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

public final class ShiningShellSync {

    private ShiningShellSync() {
    }

    public static void syncToTracking(LivingEntity entity, boolean active) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ClientboundShiningShellPacket pkt =
                new ClientboundShiningShellPacket(entity.m_19879_(), active);
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), pkt);
        // Tracking recipients exclude the entity itself, so this extra send reaches the player's
        // own client.
        if (entity instanceof ServerPlayer sp) {
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
        }
    }
}
