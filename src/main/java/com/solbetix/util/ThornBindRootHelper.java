/*
 * Attaches and detaches a root entity from the spell library, reaching its class only by name
 * through reflection. trySpawnRoot builds the root, sets its duration and target, places it at the
 * target, adds it to the level, mounts the target on it and then syncs the mark as on. clearRoot
 * finds the victim's roots, syncs the mark as off and then calls removeRoot on each. Any
 * reflective failure ends either method quietly.
 */
package com.solbetix.util;

import com.solbetix.network.ThornBindRootSync;

import io.redspace.ironsspellbooks.util.ModTags;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Spawns and clears Iron's {@code RootEntity} via reflection, syncing the mark through {@link ThornBindRootSync}.
 */
public final class ThornBindRootHelper {
	/** Root duration in ticks. */
	public static final int THORN_LOCK_DURATION_TICKS = 300;

	/**
	 * The class is resolved again on each call, so this file has no compile-time dependency on it.
	 */
	private static final String ROOT_CLASS_NAME = "io.redspace.ironsspellbooks.entity.spells.root.RootEntity";

	private ThornBindRootHelper() {
	}

	public static boolean isThornBindRootVehicle(Entity vehicle) {
		// The comparison is by exact class name, so a subclass does not match.
		return vehicle != null && ROOT_CLASS_NAME.equals(vehicle.getClass().getName());
	}

	public static void clearRoot(ServerLevel level, LivingEntity victim) {
		try {
			Class<?> rootClass = Class.forName(ROOT_CLASS_NAME);
			Entity veh = victim.m_20202_();
			// Fast path: if the victim is riding a root, only that root is cleared and the scan
			// below is skipped.
			if (veh != null && rootClass.isInstance(veh)) {
				ThornBindRootSync.syncMarkToTracking(veh, false);
				rootClass.getMethod("removeRoot").invoke(veh);
				return;
			}
			// Otherwise, every root within an 8-block box whose getTarget equals the victim is
			// cleared, not just the first one.
			Method getTarget = rootClass.getMethod("getTarget");
			for (Entity e : level.m_6443_(
				Entity.class,
				victim.m_20191_().m_82400_(8.0),
				(ent) -> rootClass.isInstance(ent)
			)) {
				Object t = getTarget.invoke(e);
				if (!victim.equals(t)) {
					continue;
				}
				// The mark is synced off before removeRoot runs, in both paths.
				ThornBindRootSync.syncMarkToTracking(e, false);
				rootClass.getMethod("removeRoot").invoke(e);
			}
		} catch (ReflectiveOperationException ignored) {
		}
	}

	public static boolean trySpawnRoot(ServerLevel level, LivingEntity caster, LivingEntity target) {
		// Entity types tagged CANT_ROOT are refused before any reflection takes place.
		if (target.m_6095_().m_204039_(ModTags.CANT_ROOT)) {
			return false;
		}
		try {
			Class<?> rootClass = Class.forName(ROOT_CLASS_NAME);
			Constructor<?> ctor = rootClass.getConstructor(Level.class, LivingEntity.class);
			Object root = ctor.newInstance(level, caster);
			// 300 ticks is 15 seconds at the usual 20 ticks per second.
			rootClass.getMethod("setDuration", int.class).invoke(root, THORN_LOCK_DURATION_TICKS);
			rootClass.getMethod("setTarget", LivingEntity.class).invoke(root, target);
			Entity ent = (Entity) root;
			Vec3 pos = target.m_20182_();
			ent.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
			// If the level refuses the entity, the method returns false without mounting the
			// target or syncing the mark.
			if (!level.m_7967_(ent)) {
				return false;
			}
			try {
			    // The jump is best effort, and any Throwable is ignored so that mounting still
			    // proceeds.
			    Method jump = ObfuscationReflectionHelper.findMethod(LivingEntity.class, "jumpFromGround");
			    jump.setAccessible(true);
			    jump.invoke(target);
			} catch (Throwable ignored) {
			}
			// The mark is synced on only after the target has been mounted on the root.
			target.m_7998_(ent, true);
			ThornBindRootSync.syncMarkToTracking(ent, true);
			return true;
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}
}
