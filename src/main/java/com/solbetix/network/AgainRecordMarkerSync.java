package com.solbetix.network;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

/**
 * 服端向处于同一维度的玩家下发小地图标记；{@code add=false} 时下发清除标记。
 */
public final class AgainRecordMarkerSync {
    private AgainRecordMarkerSync() {
    }

    /**
     * @param add true 时须带维度/坐标; false 时使用任意占位
     */
    public static void broadcastMarker(
            MinecraftServer server,
            ResourceKey<Level> dimension,
            UUID ownerId,
            boolean add,
            BlockPos blockPosWhenAdd) {
        // With a null server, nothing is sent.
        if (server == null) {
            return;
        }
        ClientboundAgainRecordMarkerPacket pkt;
        // When add is true, blockPosWhenAdd must be non-null because it is packed into a long.
        // Removal sends a fixed dimension and 0, and the encoder drops both.
        if (add) {
            pkt = new ClientboundAgainRecordMarkerPacket(ownerId, true, dimension, blockPosWhenAdd.m_121878_());
        } else {
            pkt = new ClientboundAgainRecordMarkerPacket(ownerId, false, Level.f_46428_, 0L);
        }
        // An added marker goes only to players whose current dimension equals dimension. A removal
        // goes to every player, since a viewer may hold the marker from another dimension.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (add && !p.m_9236_().m_46472_().equals(dimension)) {
                continue;
            }
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), pkt);
        }
    }

    /**
     * 仅对 {@code viewer} 下发某 owner 的小地图标记
     */
    public static void sendMarkerTo(
            ServerPlayer viewer,
            ResourceKey<Level> dimension,
            BlockPos blockPos,
            UUID ownerId) {
        // A client-side call sends nothing. Otherwise the marker goes to the viewer alone, whatever
        // dimension the viewer is in.
        if (viewer.m_9236_().m_5776_()) {
            return;
        }
        ClientboundAgainRecordMarkerPacket pkt =
                new ClientboundAgainRecordMarkerPacket(ownerId, true, dimension, blockPos.m_121878_());
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer), pkt);
    }
}
