/*
 * Tells clients that a trap exists, giving its UUID, block center, expiry game tick, dimension
 * text and horizontal radius. handle rebuilds the dimension key and stores a TrapVisual in
 * TrapClientCache on the main thread. ClientboundTrapRemovePacket later matches it by the same
 * UUID.
 */
package com.solbetix.network;

import com.solbetix.client.TrapClientCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundTrapAddPacket {

    private final UUID trapId;
    private final BlockPos center;
    /**
     * This is an absolute game tick, the same value TrapSync compares against the current time
     * when it replays traps.
     */
    private final long expireGameTime;
    private final String dimensionId;
    /**
     * The radius travels in each packet rather than being fixed on the client, so clients use
     * whatever radius the server config held when the packet was built.
     */
    private final float horizontalRadius;

    public ClientboundTrapAddPacket(UUID trapId, BlockPos center, long expireGameTime, String dimensionId, float horizontalRadius) {
        this.trapId = trapId;
        this.center = center;
        this.expireGameTime = expireGameTime;
        this.dimensionId = dimensionId;
        this.horizontalRadius = horizontalRadius;
    }

    /**
     * Order is UUID, packed position long, expiry long, dimension string, float radius. The center
     * travels as one long, and decode unpacks it with the matching BlockPos call.
     */
    public static void encode(ClientboundTrapAddPacket m, FriendlyByteBuf buf) {
        buf.m_130077_(m.trapId);
        buf.writeLong(m.center.m_121878_());
        buf.writeLong(m.expireGameTime);
        buf.m_130070_(m.dimensionId);
        buf.writeFloat(m.horizontalRadius);
    }

    public static ClientboundTrapAddPacket decode(FriendlyByteBuf buf) {
        return new ClientboundTrapAddPacket(
                buf.m_130259_(),
                BlockPos.m_122022_(buf.readLong()),
                buf.readLong(),
                buf.m_130277_(),
                buf.readFloat()
        );
    }

    public static void handle(ClientboundTrapAddPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(msg.dimensionId));
            TrapClientCache.put(new TrapClientCache.TrapVisual(
                    msg.trapId,
                    msg.center,
                    msg.expireGameTime,
                    dim,
                    msg.horizontalRadius
            ));
        });
        ctx.get().setPacketHandled(true);
    }
}
