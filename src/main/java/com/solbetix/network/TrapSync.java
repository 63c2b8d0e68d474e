/*
 * Keeps client trap visuals in step with SpellRuntimeData. broadcastAdd announces a new trap,
 * removeTrapFully announces a removal and then drops the server record, and syncAllTrapsToPlayer
 * replays the unexpired traps to one player. Each add packet carries the radius read from
 * ElderTalesConfig at send time, so a config change affects only later packets.
 */
package com.solbetix.network;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public final class TrapSync {

    private TrapSync() {
    }

    private static float radius() {
        return ElderTalesConfig.SPELL_TRAP_HORIZONTAL_RADIUS.get().floatValue();
    }

    public static void broadcastAdd(ServerLevel level, SpellRuntimeData.TrapState state) {
        if (level.m_5776_()) {
            return;
        }
        float r = radius();
        ClientboundTrapAddPacket pkt = new ClientboundTrapAddPacket(
                state.id(),
                state.center(),
                state.expireGameTime(),
                state.dimension().m_135782_().toString(),
                r
        );
        // One packet object is reused and sent player by player to each entry in the server's
        // player list.
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), pkt);
        }
    }

    public static void broadcastRemove(MinecraftServer server, UUID trapId) {
        if (server == null) {
            return;
        }
        ClientboundTrapRemovePacket pkt = new ClientboundTrapRemovePacket(trapId);
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), pkt);
    }

    public static void removeTrapFully(ServerLevel level, UUID trapId) {
        if (level.m_5776_()) {
            return;
        }
        // The broadcast goes out before the server record is dropped; the message carries only the
        // UUID.
        broadcastRemove(level.m_7654_(), trapId);
        SpellRuntimeData.removeTrap(trapId);
    }

    public static void syncAllTrapsToPlayer(ServerPlayer player) {
        MinecraftServer server = player.m_9236_().m_7654_();
        if (server == null) {
            return;
        }
        long gt = server.m_129783_().m_46467_();
        float r = radius();
        // Traps from every dimension are replayed, and the dimension text in each packet goes to
        // the client cache with it.
        for (SpellRuntimeData.TrapState t : SpellRuntimeData.traps()) {
            // The comparison is strictly greater, so a trap expiring on the current tick is still
            // sent: at game time 1000, an expiry of 1000 is sent and 999 is skipped.
            if (gt > t.expireGameTime()) {
                continue;
            }
            ClientboundTrapAddPacket pkt = new ClientboundTrapAddPacket(
                    t.id(),
                    t.center(),
                    t.expireGameTime(),
                    t.dimension().m_135782_().toString(),
                    r
            );
            ElderTalesNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), pkt);
        }
    }
}
