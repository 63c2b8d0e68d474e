/*
 * Checks knights_assemble and overtime_hours on hosts from AgainTest.richHost. knights_assemble
 * gives armor and toughness from the config to the caster and to entities in its "knights" team
 * within range, until the duration ends. overtime_hours scales the caster's melee damage by 1.5 at
 * day time 18000 and by 0.8 at 30000.
 */
package com.solbetix.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.config.ElderTalesConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class KnightsOvertimeTest {
    private static double armor(LivingEntity e) {
        return e.m_21051_(Attributes.f_22284_).m_22135_();
    }

    private static double toughness(LivingEntity e) {
        return e.m_21051_(Attributes.f_22285_).m_22135_();
    }

    @Test
    void knightsArmCasterAndAlliesInTheRadiusUntilTheEnd() {
        StandInHost host = AgainTest.richHost();
        Mob ally = host.spawn(2.5, 1, 0.5);
        Mob farAlly = host.spawn(0.5, 1, -12.5);
        // The aimed host.mob joins no team and farAlly stands 12.5 blocks out, so both stay at 0
        // armor.
        host.player.setTeam("knights");
        ally.setTeam("knights");
        farAlly.setTeam("knights");
        assertTrue(host.cast("knights_assemble"));
        double armor = ElderTalesConfig.SPELL_KNIGHTS_ARMOR.get();
        double tough = ElderTalesConfig.SPELL_KNIGHTS_TOUGHNESS.get();
        assertEquals(armor, armor(host.player));
        assertEquals(tough, toughness(host.player));
        assertEquals(armor, armor(ally));
        assertEquals(tough, toughness(ally));
        assertEquals(0.0, armor(host.mob));
        assertEquals(0.0, armor(farAlly));

        // The values still hold one tick before the end and are gone one tick after it.
        host.tick(ElderTalesConfig.SPELL_KNIGHTS_DURATION_SECONDS.get() * 20 - 1);
        assertEquals(armor, armor(ally));
        host.tick(2);
        assertEquals(0.0, armor(host.player));
        assertEquals(0.0, toughness(ally));
    }

    @Test
    void overtimeMultipliesOutgoingDamageLessInDaytime() {
        StandInHost host = AgainTest.richHost();
        assertTrue(host.cast("overtime_hours"));
        // hit is the caster's attack value read after the cast, so the expected damage follows
        // from it directly.
        float hit = (float) host.player.m_21051_(Attributes.f_22281_).m_22135_();
        host.level.setDayTime(18000);
        host.attack();
        assertEquals(20.0F - hit * 1.5F, host.mob.m_21223_(), 1e-4);
        // With the standard 24000-tick day, 30000 is 6000 into the next day. With a hit of 2, the
        // mob drops from 20 to 17 and then to 15.4.
        host.level.setDayTime(24000 + 6000);
        host.attack();
        assertEquals(20.0F - hit * 1.5F - hit * 0.8F, host.mob.m_21223_(), 1e-4);
    }
}
