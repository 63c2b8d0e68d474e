/*
 * Packet that carries only a caster UUID. When handled, it queues removal of that caster's entry
 * from ExplosionCastClientCache.
 */
package com.solbetix.network;

import com.solbetix.client.ExplosionCastClientCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：移除指定施法者的爆炸施法客户端缓存。
 */
public final class ClientboundExplosionCastEndPacket {
    private final UUID casterUuid;

    public ClientboundExplosionCastEndPacket(UUID casterUuid) {
        this.casterUuid = casterUuid;
    }

    public static void encode(ClientboundExplosionCastEndPacket msg, FriendlyByteBuf buf) {
        // The UUID is written with m_130077_ and read back with m_130259_, so encode and decode
        // must change together.
        buf.m_130077_(msg.casterUuid);
    }

    public static ClientboundExplosionCastEndPacket decode(FriendlyByteBuf buf) {
        return new ClientboundExplosionCastEndPacket(buf.m_130259_());
    }

    public static void handle(ClientboundExplosionCastEndPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ExplosionCastClientCache.remove(msg.casterUuid));
        // The packet is marked handled before the queued removal runs.
        ctx.get().setPacketHandled(true);
    }
}
