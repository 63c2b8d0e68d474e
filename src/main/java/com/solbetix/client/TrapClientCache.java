/*
 * Holds trap visuals received from the server, keyed by trap UUID, in a concurrent map that
 * several threads can read and write. Entries stay until they are removed or cleared, and nothing
 * here checks expireGameTime.
 */
package com.solbetix.client;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端缓存：已同步的陷阱可视信息。
 */
@OnlyIn(Dist.CLIENT)
public final class TrapClientCache {
    public record TrapVisual(UUID id, BlockPos center, long expireGameTime, ResourceKey<Level> dimension, float horizontalRadius) {}

    private static final ConcurrentHashMap<UUID, TrapVisual> ACTIVE = new ConcurrentHashMap<>();

    private TrapClientCache() {
    }

    public static void put(TrapVisual v) {
        // A visual whose id is already present replaces the older one.
        ACTIVE.put(v.id, v);
    }

    public static void remove(UUID id) {
        ACTIVE.remove(id);
    }

    public static void clear() {
        ACTIVE.clear();
    }

    public static Collection<TrapVisual> all() {
        // Returns the map's live values view, not a copy, so later puts and removes show through
        // it while the caller iterates.
        return ACTIVE.values();
    }
}
