/*
 * Client-to-server request carrying one action byte. handle runs on the main thread, finds the
 * sending player and forwards action 0 or 1 to UnjustGameActions.
 */
package com.solbetix.network;

import com.solbetix.unjust.UnjustGameActions;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class UnjustGameActionPacket {
    public final byte action;
    public UnjustGameActionPacket(byte action) {
        this.action = action;
    }
    public static void encode(UnjustGameActionPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.action);
    }
    public static UnjustGameActionPacket decode(FriendlyByteBuf buf) {
        return new UnjustGameActionPacket(buf.readByte());
    }
    public static void handle(UnjustGameActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // The sender is null when no player is behind the packet, and the work then does
            // nothing.
            ServerPlayer sp = c.getSender();
            if (sp == null) {
                return;
            }
            // 0：洗牌，1：向右传送
            if (msg.action == 0) {
                UnjustGameActions.tryShuffle(sp);
            } else if (msg.action == 1) {
                UnjustGameActions.tryRightTeleport(sp);
            }
        });
        c.setPacketHandled(true);
    }
}
