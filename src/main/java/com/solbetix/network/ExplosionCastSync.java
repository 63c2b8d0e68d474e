/*
 * Server-side tracker for active explosion casts. ACTIVE maps each caster UUID to the start tick
 * and cast length fixed at start, and every state broadcast reuses them with the latest target
 * point. Calls are expected as start, then any number of ticks, then finish. A tick with no prior
 * start sends nothing, and finish sends an end packet only for a caster that had an entry.
 */
package com.solbetix.network;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * 全服广播爆炸魔法吟唱态，供各端追踪。
 */
public final class ExplosionCastSync {

    /**
     * Frozen at cast start, so later ticks cannot move the end time.
     */
    public record CastMeta(long startGameTime, int effectiveCastTicks) {
    }

    private static final ConcurrentHashMap<UUID, CastMeta> ACTIVE = new ConcurrentHashMap<>();

    private ExplosionCastSync() {
    }

    public static void onCastVisualStart(ServerPlayer caster, Vec3 targetCenter, long startGameTime, int effectiveCastTicks) {
        ACTIVE.put(caster.m_20148_(), new CastMeta(startGameTime, effectiveCastTicks));
        // The end tick is start plus cast ticks; for example, 2000 plus 40 gives 2040.
        broadcastState(caster, targetCenter, startGameTime, startGameTime + effectiveCastTicks);
    }

    /**
     * Resends the state on every call so a moved targetCenter reaches clients. With start 500 and
     * 60 cast ticks, every call sends 500 and 560.
     */
    public static void onCastVisualTick(ServerPlayer caster, Vec3 targetCenter) {
        CastMeta m = ACTIVE.get(caster.m_20148_());
        if (m == null) {
            return;
        }
        broadcastState(caster, targetCenter, m.startGameTime, m.startGameTime + m.effectiveCastTicks);
    }

    public static void finishExplosionCastVisual(ServerPlayer caster) {
        MinecraftServer server = caster.m_9236_().m_7654_();
        // remove runs before the server check, so the entry is cleared even when no end packet can
        // be sent.
        if (ACTIVE.remove(caster.m_20148_()) != null && server != null) {
            broadcastEnd(server, caster.m_20148_());
        }
    }

    /** 只清掉服端缓存，不广播结束包。 */
    public static void discardMetaIfAny(UUID casterUuid) {
        ACTIVE.remove(casterUuid);
    }

    private static void broadcastState(ServerPlayer caster, Vec3 target, long startGt, long endGt) {
        MinecraftServer server = caster.m_9236_().m_7654_();
        if (server == null) {
            return;
        }
        String dim = caster.m_9236_().m_46472_().m_135782_().toString();
        ClientboundExplosionCastStatePacket pkt = new ClientboundExplosionCastStatePacket(
                caster.m_20148_(), dim, target.f_82479_, target.f_82480_, target.f_82481_, startGt, endGt);
        // The packet goes to every connected player whatever their dimension; the dimension string
        // tells clients where the cast is.
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), pkt);
    }

    private static void broadcastEnd(MinecraftServer server, UUID casterUuid) {
        if (server == null) {
            return;
        }
        ElderTalesNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new ClientboundExplosionCastEndPacket(casterUuid));
    }
}
