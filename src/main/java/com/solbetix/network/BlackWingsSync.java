/*
 * Pushes an entity's black-wing end game time from the server to the clients that track it and to
 * the entity itself, with 0 meaning clear.
 */
package com.solbetix.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

/**
 * 将黑翼结束时间同步给追踪该实体的客户端（玩家本人也会收到）。
 */
public final class BlackWingsSync {
    private BlackWingsSync() {
    }

    public static void syncToTracking(LivingEntity entity, long endGameTime) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ClientboundBlackWingsPacket pkt = new ClientboundBlackWingsPacket(entity.m_19879_(), endGameTime);
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), pkt);
        // Forge's TRACKING_ENTITY target leaves out the entity itself, so a player needs this
        // direct send to see its own state.
        if (entity instanceof ServerPlayer sp) {
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
        }
    }

    public static void syncClear(LivingEntity entity) {
        // Clearing sends an end time of 0, the value the packet treats as cleared.
        syncToTracking(entity, 0L);
    }
}
