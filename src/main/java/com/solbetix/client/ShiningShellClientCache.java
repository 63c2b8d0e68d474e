/*
 * Client-side set of entity ids with an active shining shell, read by ShiningShellLayer; setting
 * false removes the id, so isActive is false for unknown ids.
 */
package com.solbetix.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** 輝刃術が発動中のエンティティ ID を保持する。 */
@OnlyIn(Dist.CLIENT)
public final class ShiningShellClientCache {
	private static final ConcurrentHashMap<Integer, Boolean> ACTIVE = new ConcurrentHashMap<>();

	private ShiningShellClientCache() {
	}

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
