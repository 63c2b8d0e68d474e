package com.solbetix.network;

import com.solbetix.ElderTalesEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request for one black wings needle attack. It carries no data.
 */
public final class BlackWingsMagicAttackPacket {
    public BlackWingsMagicAttackPacket() {
    }
    public static void encode(BlackWingsMagicAttackPacket msg, FriendlyByteBuf buf) {
    }
    public static BlackWingsMagicAttackPacket decode(FriendlyByteBuf buf) {
        return new BlackWingsMagicAttackPacket();
    }
    public static void handle(BlackWingsMagicAttackPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // No sender means the packet did not come from a player, and it is dropped.
            ServerPlayer sp = c.getSender();
            if (sp == null) {
                return;
            }
            // Active wings, an empty main hand and the attack interval are checked on the server.
            ElderTalesEvents.tryBlackWingsMagicAttack(sp);
        });
        c.setPacketHandled(true);
    }
}
