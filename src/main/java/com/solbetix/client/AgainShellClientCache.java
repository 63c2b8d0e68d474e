/*
 * Tracks, by entity id, which entities show the shell drawn by AgainShellLayer. Only active ids
 * are stored.
 */
package com.solbetix.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class AgainShellClientCache {
    private static final ConcurrentHashMap<Integer, Boolean> ACTIVE = new ConcurrentHashMap<>();

    private AgainShellClientCache() {
    }

    public static void set(int entityId, boolean active) {
        if (!active) {
            // Inactive ids are removed rather than stored as false, so the map holds active
            // entries only.
            ACTIVE.remove(entityId);
        } else {
            ACTIVE.put(entityId, true);
        }
    }

    public static boolean isActive(int entityId) {
        // A missing key gives null, which Boolean.TRUE.equals turns into false without unboxing.
        return Boolean.TRUE.equals(ACTIVE.get(entityId));
    }
}
