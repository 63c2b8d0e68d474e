/*
 * Client-side set of entity ids marked as thorn-bind roots: setMarked(true) adds an id,
 * setMarked(false) removes it, and repeated marking keeps a single entry.
 */
package com.solbetix.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** ソーンバインドの根としてマークされたエンティティ ID を保持する。 */
@OnlyIn(Dist.CLIENT)
public final class ThornBindClientCache {
	private static final Set<Integer> THORN_ROOT_IDS = new HashSet<>();

	private ThornBindClientCache() {
	}

	public static void setMarked(int entityId, boolean active) {
		if (active) {
			THORN_ROOT_IDS.add(entityId);
		} else {
			THORN_ROOT_IDS.remove(entityId);
		}
	}

	/**
	 * False for any id never marked or already unmarked.
	 */
	public static boolean isThornMarked(int entityId) {
		return THORN_ROOT_IDS.contains(entityId);
	}
}
