/*
 * Sends a living entity's rock-solid shell flag to the clients tracking it, and also to the
 * player's own client when the entity is a player.
 */
package com.solbetix.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

public final class RockSolidShellSync {

    private RockSolidShellSync() {
    }

    public static void syncToTracking(LivingEntity entity, boolean active) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ClientboundRockSolidShellPacket pkt =
                new ClientboundRockSolidShellPacket(entity.m_19879_(), active);
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), pkt);
        // The tracking target leaves out the entity itself, so a player needs this separate send
        // to see their own shell state.
        if (entity instanceof ServerPlayer sp) {
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
        }
    }
}
