/*
 * Tells clients to drop one trap visual, identified only by the UUID that ClientboundTrapAddPacket
 * carried; handle calls TrapClientCache.remove on the main thread.
 */
package com.solbetix.network;

import com.solbetix.client.TrapClientCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundTrapRemovePacket {

    private final UUID trapId;

    public ClientboundTrapRemovePacket(UUID trapId) {
        this.trapId = trapId;
    }

    public static void encode(ClientboundTrapRemovePacket m, FriendlyByteBuf buf) {
        buf.m_130077_(m.trapId);
    }

    public static ClientboundTrapRemovePacket decode(FriendlyByteBuf buf) {
        return new ClientboundTrapRemovePacket(buf.m_130259_());
    }

    public static void handle(ClientboundTrapRemovePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Only the id is sent, so removal needs neither the trap's dimension nor its position on
        // the client.
        ctx.get().enqueueWork(() -> TrapClientCache.remove(msg.trapId));
        ctx.get().setPacketHandled(true);
    }
}
