/*
 * Checks the three area buffs strength_up, sharpness_up and magic_up. Each test places one entity
 * just inside the configured radius and one just outside it. It casts the spell, compares the
 * affected values against the config bonuses, then ticks through the configured duration and
 * checks that every buffed entity returns to its starting value. The hit helper measures melee
 * damage by striking a throwaway mob far from the caster.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class BuffAuraTest {

    private static double attack(LivingEntity e) {
        return e.m_21051_(Attributes.f_22281_).m_22135_();
    }

    private static double firePower(LivingEntity e) {
        return e.m_21051_(AttributeRegistry.FIRE_SPELL_POWER.get()).m_22135_();
    }

    // damage dealt to a fresh full-health victim by a 5-point hit from the attacker
    private static float hit(StandInHost host, LivingEntity attacker) {
        // The victim spawns at z -20.5, outside every aura, and starts full, so its maximum minus
        // its current reading is exactly the damage taken.
        Mob victim = host.spawn(0.5, 1, -20.5);
        victim.m_6469_(host.level.m_269291_().m_269333_(attacker), 5);
        victim.m_146870_();
        return victim.m_21233_() - victim.m_21223_();
    }

    @Test
    void strengthUpBuffsAllInRadiusAndMobsLoseItAtTheSharedEndTick() {
        StandInHost host = new StandInHost();
        int r = STRENGTH_UP_RADIUS.get();
        // The near mob sits half a block inside the radius on x. The far mob sits about two blocks
        // beyond the radius on z.
        Mob near = host.spawn(r - 0.5, 1, 0.5);
        Mob far = host.spawn(0.5, 1, -r - 1.5);
        double p0 = attack(host.player), n0 = attack(near), f0 = attack(far);
        long t0 = host.level.m_46467_();
        assertTrue(host.cast("strength_up"));
        // The cast itself advances the level clock by exactly 40 ticks, so the duration below is
        // counted from that point.
        assertEquals(t0 + 40, host.level.m_46467_());
        int bonus = STRENGTH_UP_ATTACK_BONUS.get();
        assertEquals(p0 + bonus, attack(host.player));
        assertEquals(n0 + bonus, attack(near));
        assertEquals(f0, attack(far));

        // The loop ticks one at a time until the caster's attack falls back to p0. The 20000 cap
        // ends the loop if the buff never expires, and the count assertion then fails.
        int ticks = 0;
        while (attack(host.player) > p0 && ticks < 20000) {
            host.tick(1);
            ticks++;
        }
        assertEquals(STRENGTH_UP_DURATION_TICKS.get(), ticks);
        assertEquals(n0, attack(near)); // issue 7: the mob's buff ends on the same tick
    }

    @Test
    void sharpnessUpAddsBonusDamageToHitsOfAllInRadiusUntilItsEnd() {
        StandInHost host = new StandInHost();
        Mob near = host.spawn(SHARPNESS_UP_RADIUS.get() - 0.5, 1, 0.5);
        Mob far = host.spawn(0.5, 1, -SHARPNESS_UP_RADIUS.get() - 1.5);
        assertTrue(host.cast("sharpness_up"));
        // The expected damage of a 5-point hit is 5 plus the smaller of 5 times the ratio and the
        // cap. For example, a ratio of 0.5 with a cap of 2 gives 5 + min(2.5, 2) = 7.
        float sharp = (float) (5 + Math.min(5 * SHARPNESS_UP_DAMAGE_BONUS_RATIO.get(), SHARPNESS_UP_DAMAGE_BONUS_CAP.get()));
        assertEquals(sharp, hit(host, host.player), 1e-4);
        assertEquals(sharp, hit(host, near), 1e-4);
        assertEquals(5, hit(host, far), 1e-4);
        // The hit calls take no time, so the buff must still hold after duration minus 2 ticks and
        // be gone one tick later.
        host.tick(SHARPNESS_UP_DURATION_TICKS.get() - 2);
        assertEquals(sharp, hit(host, near), 1e-4);
        host.tick(1);
        assertEquals(5, hit(host, near), 1e-4);
        assertEquals(5, hit(host, host.player), 1e-4);
    }

    @Test
    void magicUpRaisesSpellPowerOfAllInRadiusUntilItsEnd() {
        StandInHost host = new StandInHost();
        // The ally stands half a block inside the radius and the far player 1.5 blocks outside it,
        // because the helper adds 0.5 to x.
        ServerPlayer ally = player(host, MAGIC_UP_RADIUS.get() - 0.5);
        ServerPlayer far = player(host, MAGIC_UP_RADIUS.get() + 1.5);
        double base = firePower(host.player);
        assertTrue(host.cast("magic_up"));
        // The bonus is multiplicative: a base of 1.0 with a bonus of 0.25 gives 1.25.
        double buffed = base * (1 + MAGIC_UP_SPELL_POWER_BONUS.get());
        assertEquals(buffed, firePower(host.player), 1e-9);
        assertEquals(buffed, firePower(ally), 1e-9);
        assertEquals(base, firePower(far), 1e-9);
        host.tick(MAGIC_UP_DURATION_TICKS.get());
        assertEquals(base, firePower(host.player), 1e-9);
        assertEquals(base, firePower(ally), 1e-9);
    }

    /**
     * The helper creates a named player at x + 0.5 so its distances line up with the mob spawns,
     * then adds it through placeNewPlayer so the spell can find it.
     */
    private static ServerPlayer player(StandInHost host, double x) {
        ServerPlayer p = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "P" + x);
        p.m_6034_(x + 0.5, 1, 0.5);
        host.server.m_6846_().placeNewPlayer(p);
        return p;
    }
}
