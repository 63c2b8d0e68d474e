/*
 * Stores, per entity id, the game time at which the black wings stop showing. BlackWingsLayer asks
 * isActive with the level's current game time.
 */
package com.solbetix.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BlackWingsClientCache {
    private static final ConcurrentHashMap<Integer, Long> END_GAME_TIME = new ConcurrentHashMap<>();

    private BlackWingsClientCache() {
    }

    public static void setEnd(int entityId, long endGameTime) {
        // An end time of zero or below clears the entry, so sending 0 turns the wings off.
        if (endGameTime <= 0L) {
            END_GAME_TIME.remove(entityId);
        } else {
            END_GAME_TIME.put(entityId, endGameTime);
        }
    }

    public static boolean isActive(int entityId, long levelGameTime) {
        Long end = END_GAME_TIME.get(entityId);
        // The end tick is exclusive: with end 1200, time 1199 is active and 1200 is not.
        return end != null && levelGameTime < end;
    }
}
