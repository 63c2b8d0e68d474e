/*
 * Client-bound toggle saying whether one entity has the rock-solid shell active; handle passes the
 * entity network id and the flag to RockSolidShellClientCache.set on the main thread.
 */
package com.solbetix.network;

import com.solbetix.client.RockSolidShellClientCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundRockSolidShellPacket {

    private final int entityId;
    private final boolean active;

    public ClientboundRockSolidShellPacket(int entityId, boolean active) {
        this.entityId = entityId;
        this.active = active;
    }

    /**
     * The payload is a 4-byte int then a 1-byte boolean, 5 bytes in all, and decode reads them
     * back in that order.
     */
    public static void encode(ClientboundRockSolidShellPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        buf.writeBoolean(m.active);
    }

    public static ClientboundRockSolidShellPacket decode(FriendlyByteBuf buf) {
        return new ClientboundRockSolidShellPacket(buf.readInt(), buf.readBoolean());
    }

    public static void handle(ClientboundRockSolidShellPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> RockSolidShellClientCache.set(msg.entityId, msg.active));
        c.setPacketHandled(true);
    }
}
