/*
 * Sends an entity's remaining bubble-shield charges from the server to its trackers and to itself.
 */
package com.solbetix.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

/**
 * 黑暗泡泡罩剩余次数同步（服务端 → 客户端）。
 */
public final class BubbleShieldSync {
    private BubbleShieldSync() {
    }

    /**
     * 广播当前剩余次数给所有可看到该实体的客户端。
     */
    public static void syncToTracking(LivingEntity entity, int charges) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Negative counts are clamped before sending. For example, −2 goes out as 0.
        ClientboundBubbleShieldPacket pkt = new ClientboundBubbleShieldPacket(entity.m_19879_(), Math.max(0, charges));
        // 追踪者 + 自己都能收到
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), pkt);
        // Needed because the tracking send does not include the entity itself.
        if (entity instanceof ServerPlayer sp) {
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
        }
    }
}
