/*
 * Keeps one marker per owner UUID on the client: a dimension plus a block position. The markers
 * sit in a ConcurrentHashMap, whose iteration does not throw if entries change meanwhile.
 * ElderTalesAgainRecordWorldRenderer walks entries() every frame.
 */
package com.solbetix.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class AgainRecordMarkerClientCache {
    public record Entry(ResourceKey<Level> dimension, BlockPos pos) {
    }

    private static final ConcurrentHashMap<UUID, Entry> BY_OWNER = new ConcurrentHashMap<>();

    private AgainRecordMarkerClientCache() {
    }

    /**
     * A second put for the same owner replaces the earlier marker, so an owner never has more than
     * one.
     */
    public static void put(UUID owner, ResourceKey<Level> dimension, BlockPos pos) {
        BY_OWNER.put(owner, new Entry(dimension, pos));
    }

    public static void remove(UUID owner) {
        BY_OWNER.remove(owner);
    }

    /**
     * Returns the live entry set, not a copy, so callers see later puts and removes.
     */
    public static Iterable<Map.Entry<UUID, Entry>> entries() {
        return BY_OWNER.entrySet();
    }
}
