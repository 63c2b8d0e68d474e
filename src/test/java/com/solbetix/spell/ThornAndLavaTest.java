package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.ThornBindClientCache;
import com.solbetix.runtime.SpellRuntimeData;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.SmallFireball;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ThornAndLavaTest {

    @Test
    void thornBindLocksTheAimedMobUntilItsEndTime() {
        StandInHost host = new StandInHost();
        Mob mob = host.mob;
        Mob other = host.spawn(3.5, 1, 5.5);
        assertTrue(host.cast("thorn_bind"));
        assertEquals(7, mob.getEffect(MobEffects.f_19597_).getAmplifier());
        assertTrue(mob.hasEffect(MobEffects.f_19599_));
        assertFalse(other.hasEffect(MobEffects.f_19597_));
        Entity root = mob.m_20202_();
        assertInstanceOf(RootEntity.class, root);
        assertTrue(ThornBindClientCache.isThornMarked(root.m_19879_()));

        // a hit by someone else than the caster adds the bonus hit and spends a charge
        mob.m_6469_(host.level.m_269291_().m_269333_(other), 2);
        float bonus = (float) Math.max(1, mob.m_21233_() * THORNLOCK_EXTRA_TRUE_DAMAGE_PERCENT.get());
        assertEquals(mob.m_21233_() - 2 - bonus, mob.m_21223_(), 1e-4);
        assertEquals(THORNLOCK_TRIGGER_COUNT.get() - 1, SpellRuntimeData.getThornLock(mob).remainingHits());

        // once the root is broken, the lock still cuts the horizontal speed to 35% each tick
        root.m_146870_();
        assertEquals(0.35, stride(host, mob, other), 1e-6);
        host.tick(299);
        assertNotNull(SpellRuntimeData.getThornLock(mob));
        host.tick(1);
        assertNull(SpellRuntimeData.getThornLock(mob));
        assertEquals(1.0, stride(host, mob, other), 1e-6);
    }

    // distance the locked mob moves in one tick, relative to a free mob pushed alike
    private static double stride(StandInHost host, Mob locked, Mob free) {
        double lx = locked.m_20185_(), fx = free.m_20185_();
        locked.m_20334_(0.5, 0, 0);
        free.m_20334_(0.5, 0, 0);
        host.tick(1);
        return (locked.m_20185_() - lx) / (free.m_20185_() - fx);
    }

    @Test
    void thornBindWithNoTargetAimedTouchesNoOne() {
        StandInHost host = new StandInHost();
        host.look(180, 0);
        assertTrue(host.cast("thorn_bind"));
        assertEquals(100 - SPELL_THORN_BIND_MANA.get(), host.magic().getMana(), 1e-4);
        assertTrue(host.magic().getCooldown("solbetix:thorn_bind") > 0);
        host.tick(1);
        assertTrue(host.mob.getActiveEffects().isEmpty());
        assertNull(host.mob.m_20202_());
        assertNull(SpellRuntimeData.getThornLock(host.mob));
        assertTrue(host.level.getAllEntities().stream().noneMatch(e -> e instanceof RootEntity));
    }

    @Test
    void lavaOrbsAreHeldBehindAndEachLeftClickLaunchesOne() {
        StandInHost host = new StandInHost();
        Mob mob = host.mob;
        mob.m_21051_(Attributes.f_22276_).setBaseValue(100);
        mob.m_21153_(100);
        assertTrue(host.cast("orb_of_lava"));
        host.tick(1);
        List<SmallFireball> held = orbs(host);
        assertEquals(LAVA_ORB_CHARGES.get(), held.size());
        for (SmallFireball orb : held) {
            assertSame(host.player, orb.m_19749_());
            assertTrue(orb.m_20189_() < host.player.m_20189_());
        }
        assertFalse(host.player.m_6469_(host.level.m_269291_().projectile(held.get(0), host.player), 5));
        assertEquals(host.player.m_21233_(), host.player.m_21223_());

        host.attack(); // on the mob: the punch becomes a launch
        assertEquals(100, mob.m_21223_());
        for (int i = 0; i < 10 && mob.m_21223_() == 100; i++) {
            host.tick(1);
        }
        assertEquals(100 - LAVA_ORB_DAMAGE.get(), mob.m_21223_(), 1e-4);
        assertTrue(mob.isOnFire());

        host.look(90, 0); // on air, where nothing is: discarded past the cast range
        host.leftClickAir();
        host.tick(LAVA_ORB_CAST_RANGE.get() + 4);
        assertEquals(LAVA_ORB_CHARGES.get() - 2, orbs(host).size());

        host.look(0, 90); // on the floor block
        host.leftClickBlock();
        host.tick(3);
        assertEquals(List.of(), orbs(host));
    }

    @Test
    void leftClickWithoutChargesStaysAPlainPunch() {
        StandInHost host = new StandInHost();
        host.leftClickAir();
        host.attack();
        host.tick(1);
        assertEquals(host.mob.m_21233_() - host.player.m_21051_(Attributes.f_22281_).m_22135_(), host.mob.m_21223_(), 1e-4);
        assertEquals(List.of(), orbs(host));
    }

    private static List<SmallFireball> orbs(StandInHost host) {
        return host.level.getAllEntities().stream().filter(e -> e instanceof SmallFireball && !e.isRemoved())
                .map(e -> (SmallFireball) e).toList();
    }
}
