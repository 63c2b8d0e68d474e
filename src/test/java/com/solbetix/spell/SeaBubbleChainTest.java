/*
 * Checks howl_of_sea, bubble_shield, chain_together and the fallback wisp ring in
 * FortifyStyleEffects. howl_of_sea hurts everything in a sphere except the caster. bubble_shield
 * cancels one damage event per charge. chain_together averages the maximum values of the caster
 * and its target, deals damage over time to the target, and restores the originals when the caster
 * leaves the server. The private ring method is reached through reflection, and the particles it
 * records on the level are counted.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.BubbleShieldClientCache;
import com.solbetix.spell.fx.FortifyStyleEffects;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;
import java.lang.reflect.Method;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class SeaBubbleChainTest {

    @Test
    void howlOfSeaHurtsEveryLivingEntityInItsSphereButTheCaster() {
        StandInHost host = new StandInHost();
        int r = HOWL_OF_SEA_RANGE.get();
        // The beside mob is r - 1 blocks along x, inside the sphere. The corner mob is r * 0.8
        // along both axes, about 1.13 r away, so with r = 10 it stands 11.3 blocks out, in the
        // bounding box but outside the sphere.
        Mob beside = host.spawn(0.5 - r + 1, 1, 0.5);
        Mob corner = host.spawn(0.5 + r * 0.8, 1, 0.5 + r * 0.8);
        assertTrue(host.cast("howl_of_sea"));
        // Math.max keeps the expected value from going below 0.
        float hurt = Math.max(0, 20 - HOWL_OF_SEA_DAMAGE.get().floatValue());
        assertEquals(hurt, host.mob.m_21223_());
        assertEquals(hurt, beside.m_21223_());
        assertEquals(20, corner.m_21223_());
        assertEquals(20, host.player.m_21223_());
    }

    private static void mobHit(StandInHost host, Mob attacker) {
        host.player.m_6469_(host.player.m_269291_().m_269333_(attacker), 5);
    }

    @Test
    void bubbleShieldAbsorbsOneDamageEventPerCharge() {
        StandInHost host = new StandInHost();
        Mob other = host.spawn(2.5, 1, 0.5);
        assertTrue(host.cast("bubble_shield"));
        assertTrue(BubbleShieldClientCache.isActive(host.player.m_19879_()));
        // The loop alternates attackers to show that each event uses a charge whatever its source.
        // Once the charges run out the shell ends and the next 5-point hit lands, leaving 15.
        for (int i = 0; i < BUBBLE_SHIELD_HITS.get(); i++) {
            mobHit(host, i % 2 == 0 ? host.mob : other);
            assertEquals(20, host.player.m_21223_());
        }
        assertFalse(BubbleShieldClientCache.isActive(host.player.m_19879_()));
        mobHit(host, host.mob);
        assertEquals(15, host.player.m_21223_());
    }

    @Test
    void chainTogetherSharesHealthAndManaHurtsTheTargetAndEndsOnLogout() {
        StandInHost host = new StandInHost();
        host.mob.m_21051_(Attributes.f_22276_).setBaseValue(40);
        host.mob.m_21153_(40);
        Mob aside = host.spawn(3.5, 1, 5.5);
        assertTrue(host.cast("chain_together"));
        // The expected 30 is the mean of the caster's 20 and the mob's 40, and the mana maximum
        // falls from 100 to 50.
        assertEquals(30, host.player.m_21233_());
        assertEquals(30, host.mob.m_21233_());
        assertEquals(30, host.player.m_21223_());
        assertEquals(50, host.player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_());
        // After one interval only the target takes the periodic damage. The caster and the unaimed
        // mob are unchanged.
        host.tick(CHAIN_TOGETHER_DOT_INTERVAL_TICKS.get());
        assertEquals(30 - CHAIN_TOGETHER_DOT_DAMAGE.get(), host.mob.m_21223_(), 1e-4);
        assertEquals(30, host.player.m_21223_());
        assertEquals(20, aside.m_21223_());
        // The cooldown and mana are reset so the same pair can be chained again, which leaves both
        // at 30 rather than averaging further.
        host.magic().setCooldown("solbetix:chain_together", 0);
        host.magic().setMana(100);
        assertTrue(host.cast("chain_together"));
        assertEquals(30, host.player.m_21233_());
        assertEquals(30, host.mob.m_21233_());
        // Removing the caster from the player list restores the mob's 40, the caster's 20 and its
        // 100 mana maximum.
        host.server.m_6846_().remove(host.player);
        assertEquals(40, host.mob.m_21233_());
        assertEquals(20, host.player.m_21233_());
        assertEquals(100, host.player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_());
    }

    @Test
    void chainTogetherWithNothingAimedLinksNothing() {
        StandInHost host = new StandInHost();
        // Facing away leaves no target. The cast still succeeds but changes no values and deals no
        // damage.
        host.look(180, 0);
        host.mob.m_21153_(10);
        assertTrue(host.cast("chain_together"));
        host.tick(CHAIN_TOGETHER_DOT_INTERVAL_TICKS.get());
        assertEquals(10, host.mob.m_21223_());
        assertEquals(20, host.player.m_21223_());
        assertEquals(100, host.player.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_());
    }

    @Test
    void fortifyFallbackWispRingGoesAllTheWayRound() throws Exception {
        StandInHost host = new StandInHost();
        Method ring = FortifyStyleEffects.class.getDeclaredMethod("spawnFortifyFallbackWispRing", Level.class, Vec3.class, float.class);
        ring.setAccessible(true);
        Vec3 c = new Vec3(0.5, 1, 0.5);
        // The ring is drawn at radius 8 around c and must produce exactly 64 wisp particles.
        ring.invoke(null, host.level, c, 8f);
        var wisps = host.level.particles.stream().filter(p -> p.what().equals(ParticleHelper.WISP.particleName())).toList();
        assertEquals(64, wisps.size());
        for (int q = 0; q < 4; q++) {
            // sx and sz give the sign of each quadrant: q0 is plus-plus, q1 minus-plus, q2
            // plus-minus and q3 minus-minus. A wisp more than 2 blocks out on both axes in every
            // quadrant shows the ring closes all the way round.
            double sx = q % 2 == 0 ? 1 : -1, sz = q < 2 ? 1 : -1;
            assertTrue(wisps.stream().anyMatch(p -> (p.x() - c.f_82479_) * sx > 2 && (p.z() - c.f_82481_) * sz > 2), "quadrant " + q);
        }
    }
}
