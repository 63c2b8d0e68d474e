/*
 * Checks ex_plosion and discovery. ex_plosion chants for a configured time while sending
 * ClientboundExplosionCastStatePacket to clients, which fill ExplosionCastClientCache with ring
 * visuals. On release it spends the whole mana pool and hits every living entity in a sphere, and
 * it can be cancelled or refused for low mana. discovery makes entities within its radius glow.
 * The packet count is taken as a difference because the delivered list may already hold packets.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.ExplosionCastClientCache;
import com.solbetix.network.ClientboundExplosionCastStatePacket;
import com.solbetix.network.ElderTalesNetwork;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ExplosionAndDiscoveryTest {

    /**
     * The mob's values are raised to 500 so the large explosion hit leaves it alive and
     * measurable.
     */
    private static Mob tough(Mob m) {
        m.m_21051_(Attributes.f_22276_).setBaseValue(500);
        m.m_21153_(500);
        return m;
    }

    private static long statePackets() {
        return ElderTalesNetwork.CHANNEL.delivered.stream().filter(p -> p instanceof ClientboundExplosionCastStatePacket).count();
    }

    /**
     * The result is true while the client cache holds a ring whose casterId is this caster's UUID.
     */
    private static boolean rings(StandInHost host) {
        return ExplosionCastClientCache.all().stream().anyMatch(v -> v.casterId().equals(host.player.m_20148_()));
    }

    @Test
    void releaseSpendsThePoolAndHitsEveryLivingInTheSphere() {
        StandInHost host = new StandInHost();
        host.move(0.5, 1, 2);
        // The far mob at z 12 lies outside the sphere, while the aimed and near mobs lie inside
        // it.
        Mob aimed = tough(host.mob), near = tough(host.spawn(3.5, 1, 5.5)), far = tough(host.spawn(0.5, 1, 12));
        host.magic().setMana(987);
        long before = statePackets();
        assertTrue(host.cast("ex_plosion"));
        // At least one state packet is expected per tick of the chant. For example, 2.5 seconds
        // gives ceil(50) = 50 packets.
        assertTrue(statePackets() - before >= Math.ceil(SPELL_EX_PLOSION_CAST_SECONDS.get() * 20));
        // After release the caster's ring entry must be gone from the client cache.
        assertFalse(rings(host));
        assertEquals(0.0F, host.magic().getMana());
        float hit = 50 + 31 * 7; // the minimum 100 is taken first: 887 is 31 full 25s above it
        assertEquals(500 - hit, aimed.m_21223_(), 1e-3);
        assertEquals(500 - hit, near.m_21223_(), 1e-3);
        assertEquals(500, far.m_21223_(), 1e-3);
        // The caster is unhurt by its own blast but receives the three effects checked next, one
        // of them at amplifier 2.
        assertEquals(20, host.player.m_21223_(), 1e-3);
        assertTrue(host.player.hasEffect(MobEffects.f_19613_) && host.player.hasEffect(MobEffects.f_19610_));
        assertEquals(2, host.player.getEffect(MobEffects.f_19597_).getAmplifier());
    }

    @Test
    void chantShowsRingsToClientsUntilCancelled() {
        StandInHost host = new StandInHost();
        // The spell is started through the registry and time then advances only three ticks, so
        // the chant is still running when the cache is checked.
        SpellRegistry.getSpell("solbetix:ex_plosion").attemptInitiateCast(host.level, 1, host.player, CastSource.SPELLBOOK);
        long start = host.level.m_46467_();
        host.tick(3);
        // The ring's end time must equal the chant's start tick plus the chant length rounded up
        // to whole ticks.
        assertTrue(ExplosionCastClientCache.all().stream().anyMatch(v -> v.casterId().equals(host.player.m_20148_())
                && v.endGameTime() == start + (long) Math.ceil(SPELL_EX_PLOSION_CAST_SECONDS.get() * 20)));
        // Cancelling removes the ring, and the mob stays at 20 because nothing was released.
        host.magic().cancelCast();
        assertFalse(rings(host));
        assertEquals(20, host.mob.m_21223_(), 1e-3);
    }

    @Test
    void explosionWithTooLittleManaIsRefused() {
        StandInHost host = new StandInHost();
        // One mana short of the cost: the cast is refused, no packet goes out, and the mana stays
        // where it was.
        host.magic().setMana(SPELL_EX_PLOSION_MANA.get() - 1);
        long before = statePackets();
        assertFalse(host.cast("ex_plosion"));
        assertEquals(before, statePackets());
        assertEquals(SPELL_EX_PLOSION_MANA.get() - 1, host.magic().getMana(), 1e-3);
        assertEquals(20, host.mob.m_21223_(), 1e-3);
    }

    @Test
    void discoveryMakesLivingEntitiesInTheRadiusGlow() {
        StandInHost host = new StandInHost();
        // This mob stands two blocks beyond the discovery radius on z.
        Mob outside = host.spawn(0.5, 1, SPELL_DISCOVERY_RADIUS.get() + 2);
        host.magic().setMana(SPELL_DISCOVERY_MANA.get());
        assertTrue(host.cast("discovery"));
        assertTrue(host.mob.hasEffect(MobEffects.f_19619_));
        assertFalse(outside.hasEffect(MobEffects.f_19619_));
        // The caster itself is not given the glow.
        assertFalse(host.player.hasEffect(MobEffects.f_19619_));
    }
}
