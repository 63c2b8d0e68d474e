package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.RockSolidShellClientCache;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class StoneAndStrikeTest {

    private static double attack(LivingEntity e) {
        return e.m_21051_(Attributes.f_22281_).m_22135_();
    }

    private static void tickTo(StandInHost host, long gameTime) {
        host.tick((int) (gameTime - host.level.m_46467_()));
    }

    @Test
    void castleOfStoneShieldsFreezesTauntsAndRampsDamageTaken() {
        StandInHost host = new StandInHost();
        Mob near = host.spawn(-3.5, 1, 0.5);
        Mob far = host.spawn(0.5, 1, ROCK_SOLID_RADIUS.get() + 5.5);
        long t0 = host.level.m_46467_();
        int duration = ROCK_SOLID_DURATION_TICKS.get();
        assertTrue(host.cast("castle_of_stone"));
        int id = host.player.m_19879_();
        assertTrue(RockSolidShellClientCache.isActive(id));
        assertSame(host.player, host.mob.m_5448_());
        assertSame(host.player, near.m_5448_());
        assertNull(far.m_5448_());

        float max = host.player.m_21233_();
        host.player.m_6469_(host.level.m_269291_().m_269333_(near), 10); // 0% at the start
        assertEquals(max, host.player.m_21223_());
        host.attack(); // melee cancelled
        assertEquals(host.mob.m_21233_(), host.mob.m_21223_());
        host.player.m_20334_(0.3, 0, 0);
        near.m_6710_(far); // the switch itself is refused while locked
        assertSame(host.player, near.m_5448_());
        host.tick(10);
        assertEquals(Vec3.f_82478_, host.player.m_20184_());
        assertSame(host.player, near.m_5448_());

        tickTo(host, t0 + duration / 2);
        host.player.m_6469_(host.level.m_269291_().m_269333_(near), 10);
        assertEquals(max - 10 * 0.8 * (duration / 2) / duration, host.player.m_21223_(), 1e-4);
        tickTo(host, t0 + duration);
        assertTrue(RockSolidShellClientCache.isActive(id));
        host.tick(1);
        assertFalse(RockSolidShellClientCache.isActive(id));
        host.attack();
        assertEquals(host.mob.m_21233_() - attack(host.player), host.mob.m_21223_(), 1e-4);
    }

    @Test
    void castleOfStoneIsRefusedDuringItsCooldown() {
        StandInHost host = new StandInHost();
        assertTrue(host.cast("castle_of_stone"));
        host.tick(ROCK_SOLID_DURATION_TICKS.get() + 1);
        host.mob.m_6710_(null);
        assertFalse(host.cast("castle_of_stone"));
        host.tick(10);
        assertEquals(100 - SPELL_CASTLE_OF_STONE_MANA.get(), host.magic().getMana(), 1e-4);
        assertFalse(RockSolidShellClientCache.isActive(host.player.m_19879_()));
        assertNull(host.mob.m_5448_());
    }

    @Test
    void assassinateMultipliesOnlyTheNextHit() {
        StandInHost host = new StandInHost();
        Mob behind = host.spawn(0.5, 1, 6.5);
        assertTrue(host.cast("assassinate"));
        float max = host.mob.m_21233_();
        double hit = attack(host.player);
        host.attack();
        assertEquals(max - hit * EXECUTION_STRIKE_MULTIPLIER.get(), host.mob.m_21223_(), 1e-4);
        host.attack();
        assertEquals(max - hit * EXECUTION_STRIKE_MULTIPLIER.get() - hit, host.mob.m_21223_(), 1e-4);
        assertEquals(max, behind.m_21223_());
    }

    @Test
    void aSpellHitLeavesTheStrikeArmed() {
        StandInHost host = new StandInHost();
        host.move(0.5, 1, 2.5);
        host.mob.m_21051_(Attributes.f_22276_).setBaseValue(200);
        host.mob.m_21153_(200);
        assertTrue(host.cast("assassinate"));
        host.magic().setMana(100);
        assertTrue(host.cast("howl_of_sea"));
        float afterSpell = 200 - HOWL_OF_SEA_DAMAGE.get().floatValue();
        assertEquals(afterSpell, host.mob.m_21223_(), 1e-4);
        host.attack();
        assertEquals(afterSpell - attack(host.player) * EXECUTION_STRIKE_MULTIPLIER.get(), host.mob.m_21223_(), 1e-4);
    }

    @Test
    void potentialBoostRaisesAttackAndAbsorptionUntilItsEnd() {
        StandInHost host = new StandInHost();
        double damage = attack(host.player);
        double speed = host.player.m_21051_(Attributes.f_22283_).m_22135_();
        assertTrue(host.cast("potential_boost"));
        assertEquals(damage + POTENTIAL_BURST_ATTACK_DAMAGE_BONUS.get(), attack(host.player), 1e-9);
        assertEquals(speed * POTENTIAL_BURST_ATTACK_SPEED_MULTIPLIER.get(), host.player.m_21051_(Attributes.f_22283_).m_22135_(), 1e-9);
        assertEquals(POTENTIAL_BURST_ABSORPTION.get(), host.player.m_6103_(), 1e-4);
        host.attack();
        assertEquals(host.mob.m_21233_() - attack(host.player), host.mob.m_21223_(), 1e-4);

        host.tick(POTENTIAL_BURST_DURATION_TICKS.get());
        assertEquals(damage + POTENTIAL_BURST_ATTACK_DAMAGE_BONUS.get(), attack(host.player), 1e-9);
        host.tick(1);
        assertEquals(damage, attack(host.player), 1e-9);
        assertEquals(speed, host.player.m_21051_(Attributes.f_22283_).m_22135_(), 1e-9);
        assertEquals(0, host.player.m_6103_());
    }

    @Test
    void potentialBoostWithoutEnoughManaChangesNothing() {
        StandInHost host = new StandInHost();
        double damage = attack(host.player);
        host.magic().setMana(SPELL_POTENTIAL_BOOST_MANA.get() - 1);
        assertFalse(host.cast("potential_boost"));
        assertEquals(SPELL_POTENTIAL_BOOST_MANA.get() - 1, host.magic().getMana(), 1e-4);
        assertEquals(damage, attack(host.player));
        assertEquals(0, host.player.m_6103_());
    }
}
