/*
 * Server-to-client packet that carries an entity id and an active flag. encode and decode use the
 * same int-then-boolean order, and handle queues a write of the flag into AgainShellClientCache
 * for that id.
 */
package com.solbetix.network;

import com.solbetix.client.AgainShellClientCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundAgainShellPacket {
    private final int entityId;
    private final boolean active;

    public ClientboundAgainShellPacket(int entityId, boolean active) {
        this.entityId = entityId;
        this.active = active;
    }

    public static void encode(ClientboundAgainShellPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.entityId);
        buf.writeBoolean(m.active);
    }

    public static ClientboundAgainShellPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so readInt runs before readBoolean, matching
        // encode.
        return new ClientboundAgainShellPacket(buf.readInt(), buf.readBoolean());
    }

    public static void handle(ClientboundAgainShellPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> AgainShellClientCache.set(msg.entityId, msg.active));
        ctx.get().setPacketHandled(true);
    }
}
