/*
 * Packet that carries an entity id and that entity's remaining shield charges. handle queues the
 * count into BubbleShieldClientCache under that id.
 */
package com.solbetix.network;

import com.solbetix.client.BubbleShieldClientCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 黑暗泡泡罩剩余次数同步包（服务端 → 客户端）。
 */
public final class ClientboundBubbleShieldPacket {
    private final int entityId;
    private final int charges;

    public ClientboundBubbleShieldPacket(int entityId, int charges) {
        this.entityId = entityId;
        this.charges = charges;
    }

    public static void encode(ClientboundBubbleShieldPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        // Charges go through m_130130_ instead of writeInt, so decode must read them back with the
        // matching m_130242_, and the two must change together.
        buf.m_130130_(m.charges);
    }

    public static ClientboundBubbleShieldPacket decode(FriendlyByteBuf buf) {
        // Left-to-right argument evaluation reads the int id before the charges, matching encode.
        return new ClientboundBubbleShieldPacket(buf.readInt(), buf.m_130242_());
    }

    public static void handle(ClientboundBubbleShieldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> BubbleShieldClientCache.set(msg.entityId, msg.charges));
        ctx.get().setPacketHandled(true);
    }
}
