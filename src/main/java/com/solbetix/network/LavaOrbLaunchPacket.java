package com.solbetix.network;

import com.solbetix.ElderTalesEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to launch one held lava orb. It carries no data.
 */
public final class LavaOrbLaunchPacket {
    public LavaOrbLaunchPacket() {
    }
    public static void encode(LavaOrbLaunchPacket msg, FriendlyByteBuf buf) {
    }
    public static LavaOrbLaunchPacket decode(FriendlyByteBuf buf) {
        return new LavaOrbLaunchPacket();
    }
    public static void handle(LavaOrbLaunchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // No sender means the packet did not come from a player, and it is dropped.
            ServerPlayer sp = c.getSender();
            if (sp == null) {
                return;
            }
            // Charges and held orbs are checked on the server; without them nothing happens.
            ElderTalesEvents.tryLaunchLavaOrb(sp);
        });
        c.setPacketHandled(true);
    }
}
