/*
 * Tells clients whether an entity's shell is active. On the server it sends the entity id and flag
 * to every player tracking the entity, and when the entity is a player it also sends the packet to
 * that player directly.
 */
package com.solbetix.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

public final class AgainShellSync {
    private AgainShellSync() {
    }

    public static void syncToTracking(LivingEntity entity, boolean active) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ClientboundAgainShellPacket pkt = new ClientboundAgainShellPacket(entity.m_19879_(), active);
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), pkt);
        if (entity instanceof ServerPlayer sp) {
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
        }
    }
}
