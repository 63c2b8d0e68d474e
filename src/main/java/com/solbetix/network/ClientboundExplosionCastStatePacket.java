/*
 * Carries one caster's explosion-cast visual state from server to client: the caster UUID, the
 * dimension as text, a target point and the start and end game ticks. decode reads the fields back
 * in the exact order encode writes them. handle then turns the dimension text into a level key and
 * the three coordinates into a Vec3, and stores the result in ExplosionCastClientCache on the main
 * thread.
 */
package com.solbetix.network;

import com.solbetix.client.ExplosionCastClientCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundExplosionCastStatePacket {

    private final UUID casterUuid;
    /**
     * Kept as the resource location string so it can travel as text; handle parses it back with
     * new ResourceLocation.
     */
    private final String dimensionId;
    private final double cx;
    private final double cy;
    private final double cz;
    /**
     * Both ticks are absolute game times, not durations; the sender computes the end as start plus
     * cast length.
     */
    private final long startGameTime;
    private final long endGameTime;

    public ClientboundExplosionCastStatePacket(UUID casterUuid,
                                               String dimensionId,
                                               double cx,
                                               double cy,
                                               double cz,
                                               long startGameTime,
                                               long endGameTime) {
        this.casterUuid = casterUuid;
        this.dimensionId = dimensionId;
        this.cx = cx;
        this.cy = cy;
        this.cz = cz;
        this.startGameTime = startGameTime;
        this.endGameTime = endGameTime;
    }

    /**
     * Wire order is UUID, dimension string, x, y, z, start, end. decode must read the same
     * sequence, so a field added here has to be read at the same position there.
     */
    public static void encode(ClientboundExplosionCastStatePacket m, FriendlyByteBuf buf) {
        buf.m_130077_(m.casterUuid);
        buf.m_130070_(m.dimensionId);
        buf.writeDouble(m.cx);
        buf.writeDouble(m.cy);
        buf.writeDouble(m.cz);
        buf.writeLong(m.startGameTime);
        buf.writeLong(m.endGameTime);
    }

    public static ClientboundExplosionCastStatePacket decode(FriendlyByteBuf buf) {
        return new ClientboundExplosionCastStatePacket(
                buf.m_130259_(),
                buf.m_130277_(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readLong(),
                buf.readLong()
        );
    }

    public static void handle(ClientboundExplosionCastStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the cache update off the network thread onto the main thread.
        // setPacketHandled below runs at once, before this work executes.
        ctx.get().enqueueWork(() -> {
            ResourceKey<Level> dim =
                    ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(msg.dimensionId));
            ExplosionCastClientCache.put(new ExplosionCastClientCache.ExplosionCastVisual(
                    msg.casterUuid,
                    dim,
                    new Vec3(msg.cx, msg.cy, msg.cz),
                    msg.startGameTime,
                    msg.endGameTime
            ));
        });
        ctx.get().setPacketHandled(true);
    }
}
