/*
 * Carries one owner's minimap marker from server to client. encode writes the owner UUID and the
 * add flag, and only for additions the dimension id and the packed block position. decode reads
 * them back in the same order and, for a removal, fills in a fixed level key and position 0.
 * handle queues the work with enqueueWork; the task either stores the unpacked position in
 * AgainRecordMarkerClientCache or removes the owner's entry.
 */
package com.solbetix.network;

import com.solbetix.client.AgainRecordMarkerClientCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * 同步某 owner 的小地图标记（维度 + 坐标）。
 * <p>
 * {@code add=false} 时清除该 owner 的标记，不携带维度与坐标。
 */
public final class ClientboundAgainRecordMarkerPacket {
    private final UUID owner;
    private final boolean add;
    private final ResourceKey<Level> dimension;
    private final long blockPos;

    public ClientboundAgainRecordMarkerPacket(UUID owner, boolean add, ResourceKey<Level> dimension, long blockPos) {
        this.owner = owner;
        this.add = add;
        this.dimension = dimension;
        this.blockPos = blockPos;
    }

    public static void encode(ClientboundAgainRecordMarkerPacket m, FriendlyByteBuf buf) {
        buf.m_130077_(m.owner);
        buf.writeBoolean(m.add);
        // The write order must match decode exactly. A removal carries no dimension or position,
        // so decode must not read them either.
        if (m.add) {
            buf.m_130085_(m.dimension.m_135782_());
            buf.writeLong(m.blockPos);
        }
    }

    public static ClientboundAgainRecordMarkerPacket decode(FriendlyByteBuf buf) {
        UUID owner = buf.m_130259_();
        boolean add = buf.readBoolean();
        if (!add) {
            return new ClientboundAgainRecordMarkerPacket(owner, false, Level.f_46428_, 0L);
        }
        ResourceLocation loc = buf.m_130281_();
        // Rebuilds the level key from the received location, so any dimension id round-trips, even
        // one this client has not loaded.
        ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, loc);
        long pos = buf.readLong();
        return new ClientboundAgainRecordMarkerPacket(owner, true, dim, pos);
    }

    public static void handle(ClientboundAgainRecordMarkerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (msg.add) {
                // Unpacks the long back into a BlockPos, reversing the packing done before
                // sending.
                AgainRecordMarkerClientCache.put(msg.owner, msg.dimension, BlockPos.m_122022_(msg.blockPos));
            } else {
                AgainRecordMarkerClientCache.remove(msg.owner);
            }
        });
        // The packet is marked handled at once. The cache update runs later in the queued task.
        ctx.get().setPacketHandled(true);
    }
}
