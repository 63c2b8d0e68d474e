/*
 * Packet that carries an entity id and the game time at which its black wings end. It is encoded
 * as an int then a long and decoded in the same order. handle queues the value into
 * BlackWingsClientCache.setEnd, including 0 for a clear.
 */
package com.solbetix.network;

import com.solbetix.client.BlackWingsClientCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服→客：黑翼状态的结束游戏时间；{@code 0} 表示清除。
 */
public final class ClientboundBlackWingsPacket {
    private final int entityId;
    private final long endGameTime;

    public ClientboundBlackWingsPacket(int entityId, long endGameTime) {
        this.entityId = entityId;
        this.endGameTime = endGameTime;
    }

    public static void encode(ClientboundBlackWingsPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        buf.writeLong(m.endGameTime);
    }

    public static ClientboundBlackWingsPacket decode(FriendlyByteBuf buf) {
        // Left-to-right argument evaluation keeps the read order as int then long, matching
        // encode.
        return new ClientboundBlackWingsPacket(buf.readInt(), buf.readLong());
    }

    public static void handle(ClientboundBlackWingsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The end time is passed through unchanged. Checking it against the current game time is
        // left to the cache and its readers.
        ctx.get().enqueueWork(() -> BlackWingsClientCache.setEnd(msg.entityId, msg.endGameTime));
        ctx.get().setPacketHandled(true);
    }
}
