/*
 * Keeps a positive bubble shield charge count per entity id. BubbleShieldShellLayer only asks
 * whether any charges remain.
 */
package com.solbetix.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BubbleShieldClientCache {
    private static final ConcurrentHashMap<Integer, Integer> CHARGES = new ConcurrentHashMap<>();

    private BubbleShieldClientCache() {
    }

    public static void set(int entityId, int charges) {
        // A count of zero or below removes the entry, so the map never holds a non-positive value.
        if (charges <= 0) {
            CHARGES.remove(entityId);
        } else {
            CHARGES.put(entityId, charges);
        }
    }

    public static boolean isActive(int entityId) {
        // Missing ids default to 0 and read as inactive.
        return CHARGES.getOrDefault(entityId, 0) > 0;
    }
}
