/*
 * Client-side store holding one explosion-cast visual per caster, keyed by caster UUID in a
 * concurrent map; the explosion ring renderer reads it each frame and prunes entries whose end
 * time has passed.
 */
package com.solbetix.client;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * エクスプロージョン詠唱中、地面リング描画に使う見た目情報を詠唱者ごとに保持する。
 */
@OnlyIn(Dist.CLIENT)
public final class ExplosionCastClientCache {
	/**
	 * Start and end are game times in ticks; the renderer grows the rings between them and treats
	 * the cast as expired once game time exceeds endGameTime.
	 */
	public record ExplosionCastVisual(UUID casterId, ResourceKey<Level> dimension, Vec3 targetCenter,
			long startGameTime, long endGameTime) {
	}

	private static final ConcurrentHashMap<UUID, ExplosionCastVisual> ACTIVE = new ConcurrentHashMap<>();

	private ExplosionCastClientCache() {
	}

	/**
	 * A new cast from the same caster replaces the previous one.
	 */
	public static void put(ExplosionCastVisual v) {
		ACTIVE.put(v.casterId, v);
	}

	public static void remove(UUID casterId) {
		ACTIVE.remove(casterId);
	}

	public static void clear() {
		ACTIVE.clear();
	}

	/**
	 * Returns the map's live values view, not a copy; iteration stays valid while entries are
	 * added or removed.
	 */
	public static Collection<ExplosionCastVisual> all() {
		return ACTIVE.values();
	}
}
