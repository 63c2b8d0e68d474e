/*
 * Client-bound flag marking or unmarking one entity as a thorn root; handle passes the entity
 * network id and the flag to ThornBindClientCache.setMarked on the main thread.
 */
package com.solbetix.network;

import com.solbetix.client.ThornBindClientCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundThornRootPacket {

    private final int entityId;
    private final boolean active;

    public ClientboundThornRootPacket(int entityId, boolean active) {
        this.entityId = entityId;
        this.active = active;
    }

    /**
     * Writes a 4-byte int followed by a 1-byte boolean, and decode reads them back in that order.
     */
    public static void encode(ClientboundThornRootPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        buf.writeBoolean(m.active);
    }

    public static ClientboundThornRootPacket decode(FriendlyByteBuf buf) {
        return new ClientboundThornRootPacket(buf.readInt(), buf.readBoolean());
    }

    public static void handle(ClientboundThornRootPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> ThornBindClientCache.setMarked(msg.entityId, msg.active));
        c.setPacketHandled(true);
    }
}
