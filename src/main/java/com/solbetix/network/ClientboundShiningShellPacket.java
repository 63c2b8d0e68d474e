/*
 * Client-bound toggle saying whether one entity has the shining shell active; handle hands the
 * entity network id and the flag to ShiningShellClientCache.set on the main thread.
 */
package com.solbetix.network;

import com.solbetix.client.ShiningShellClientCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundShiningShellPacket {

    private final int entityId;
    private final boolean active;

    public ClientboundShiningShellPacket(int entityId, boolean active) {
        this.entityId = entityId;
        this.active = active;
    }

    /**
     * Writes a 4-byte int then a 1-byte boolean, 5 bytes in all; decode must read them in the same
     * order.
     */
    public static void encode(ClientboundShiningShellPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        buf.writeBoolean(m.active);
    }

    public static ClientboundShiningShellPacket decode(FriendlyByteBuf buf) {
        return new ClientboundShiningShellPacket(buf.readInt(), buf.readBoolean());
    }

    public static void handle(ClientboundShiningShellPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> ShiningShellClientCache.set(msg.entityId, msg.active));
        c.setPacketHandled(true);
    }
}
