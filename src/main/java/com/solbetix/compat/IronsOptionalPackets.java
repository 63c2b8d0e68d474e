/*
 * Sends Iron's particle packets without a compile-time dependency. Each public method looks up the
 * packet class by name, builds a packet through its public constructor and passes it to the
 * Messages class's sendToPlayersTrackingEntity. That method is resolved once and then cached. Both
 * public methods return false instead of throwing when called client side, when a class,
 * constructor or method cannot be found, or when any step fails, so callers can treat Iron's as
 * optional.
 */
package com.solbetix.compat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 通过反射发送 Iron's 的客户端粒子包（经 {@code io.redspace.ironsspellbooks.setup.Messages}），避免编译期依赖。
 */
public final class IronsOptionalPackets {
    private static final String MESSAGES = "io.redspace.ironsspellbooks.setup.Messages";
    private static final String FORTIFY_AREA = "io.redspace.ironsspellbooks.network.spell.ClientboundFortifyAreaParticles";
    private static final String PARTICLE_SHOCKWAVE = "io.redspace.ironsspellbooks.network.spell.ClientboundParticleShockwave";

    private static final Object SEND_LOCK = new Object();
    /**
     * Cached send method. It is volatile so that the unlocked read at the start of
     * resolveSendTracking sees a value fully published under SEND_LOCK.
     */
    private static volatile Method sendTrackingMethod;

    private IronsOptionalPackets() {}

    /**
     * 依次用本类的类加载器与线程上下文类加载器解析类；都找不到时返回 null。
     */
    private static Class<?> forNameInLoaders(String binaryName) {
        ClassLoader[] loaders = {
                IronsOptionalPackets.class.getClassLoader(),
                Thread.currentThread().getContextClassLoader(),
        };
        for (ClassLoader cl : loaders) {
            // A null context loader is skipped instead of being passed to Class.forName.
            if (cl == null) continue;
            try {
                // initialize=false loads the class without running its static initializers. A
                // LinkageError is treated like a missing class, and the next loader is tried.
                return Class.forName(binaryName, false, cl);
            } catch (ClassNotFoundException | LinkageError ignored) {
                // try next
            }
        }
        return null;
    }

    private static Method resolveSendTracking() throws ReflectiveOperationException {
        Method m = sendTrackingMethod;
        if (m != null) return m;
        // Double-checked locking: the second check under the lock stops two threads that both
        // missed the cache from resolving and assigning the method twice.
        synchronized (SEND_LOCK) {
            if (sendTrackingMethod != null) return sendTrackingMethod;
            Class<?> msgs = forNameInLoaders(MESSAGES);
            if (msgs == null) {
                // A missing Messages class surfaces as ClassNotFoundException, which both public
                // callers catch and turn into false.
                throw new ClassNotFoundException(MESSAGES);
            }
            try {
                // Tries the exact (Object, Entity, boolean) signature first. getMethod only finds
                // public methods.
                sendTrackingMethod = msgs.getMethod("sendToPlayersTrackingEntity", Object.class, Entity.class, boolean.class);
            } catch (NoSuchMethodException first) {
                // Fallback: takes the first public static method with this name and three
                // parameters, whatever the parameter types. If several match, the order of
                // getMethods decides which one is used.
                for (Method cand : msgs.getMethods()) {
                    if ("sendToPlayersTrackingEntity".equals(cand.getName())
                            && Modifier.isStatic(cand.getModifiers())
                            && cand.getParameterCount() == 3) {
                        sendTrackingMethod = cand;
                        break;
                    }
                }
                if (sendTrackingMethod == null) {
                    // When no candidate matched, the original NoSuchMethodException is rethrown.
                    throw first;
                }
            }
            return sendTrackingMethod;
        }
    }

    private static void invokeSendTracking(Object packet, Entity tracker, boolean sendToSource) throws ReflectiveOperationException {
        // The target is static, so the receiver is null. An exception thrown inside the send
        // arrives wrapped in InvocationTargetException.
        resolveSendTracking().invoke(null, packet, tracker, sendToSource);
    }

    /**
     * 将 Iron's 的 {@code ClientboundFortifyAreaParticles} 包发给施术者的追踪者（含施术者自身）。
     */
    public static boolean trySendFortifyAreaParticles(LivingEntity caster) {
        // Sends only from the server side. A client call returns false before any reflection runs.
        if (caster.m_9236_().m_5776_()) {
            return false;
        }
        Vec3 pos = caster.m_20182_();
        try {
            Class<?> c = forNameInLoaders(FORTIFY_AREA);
            if (c == null) return false;
            // Needs a public constructor that takes only a Vec3. The caster's current position is
            // passed to it.
            Constructor<?> ctor = c.getConstructor(Vec3.class);
            Object pkt = ctor.newInstance(pos);
            invokeSendTracking(pkt, caster, true);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * 将 Iron's 的 {@code ClientboundParticleShockwave} 包发给 {@code tracker} 的追踪者。
     *
     * @return 是否发送成功
     */
    public static boolean trySendParticleShockwave(
            Vec3 pos,
            float radius,
            ParticleType particleType,
            Entity tracker,
            boolean sendToSource) {
        // A null tracker also returns false, because it has no level to check.
        if (tracker == null || tracker.m_9236_().m_5776_()) {
            return false;
        }
        try {
            Class<?> c = forNameInLoaders(PARTICLE_SHOCKWAVE);
            if (c == null) return false;
            // Needs a public (Vec3, float, ParticleType) constructor. The float radius is boxed
            // for newInstance and unboxed back into the parameter.
            Constructor<?> ctor = c.getConstructor(Vec3.class, float.class, ParticleType.class);
            Object pkt = ctor.newInstance(pos, radius, particleType);
            invokeSendTracking(pkt, tracker, sendToSource);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
