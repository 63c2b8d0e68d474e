/*
 * Client-side set of entity ids with an active rock-solid shell, read by RockSolidShellLayer on
 * each player render.
 */
package com.solbetix.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** 岩石の守りが発動中のエンティティ ID を保持する。 */
@OnlyIn(Dist.CLIENT)
public final class RockSolidShellClientCache {
	private static final ConcurrentHashMap<Integer, Boolean> ACTIVE = new ConcurrentHashMap<>();

	private RockSolidShellClientCache() {
	}

	/**
	 * Inactive ids are removed rather than stored as false, so the map holds only TRUE and
	 * isActive is false for any id never set.
	 */
	public static void set(int entityId, boolean active) {
		if (!active) {
			ACTIVE.remove(entityId);
		} else {
			ACTIVE.put(entityId, Boolean.TRUE);
		}
	}

	public static boolean isActive(int entityId) {
		return Boolean.TRUE.equals(ACTIVE.get(entityId));
	}
}
