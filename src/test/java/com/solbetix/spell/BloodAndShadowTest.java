/*
 * Checks three spell behaviours, each on a fresh StandInHost that owns a level, a server, a caster
 * player and one mob: penetrating_blood, and shadow_entanglement used twice. Each test casts by
 * name through host.cast, which must return true, then advances the world with tick or swings with
 * attack. The results are compared against the ElderTalesConfig values, so the expected numbers
 * follow whatever the config holds.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.blood_needle.BloodNeedle;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class BloodAndShadowTest {

    @Test
    void penetratingBloodNeedleHurtsTheAimedMobOnlyAndDebuffsTheCaster() {
        StandInHost host = new StandInHost();
        // Both calls use 100 so the aimed mob survives the needle and its drop can be measured
        // exactly, while the spawned mob keeps the default reading of 20.
        host.mob.m_21051_(Attributes.f_22276_).setBaseValue(100);
        host.mob.m_21153_(100);
        // The mob is placed off the line of fire to show that the needle lands only on the aimed
        // mob.
        Mob aside = host.spawn(3.5, 1, 5.5);
        assertTrue(host.cast("penetrating_blood"));
        // Ten ticks give the needle time to fly and land, and no BloodNeedle may remain within 64
        // blocks of the caster afterwards.
        host.tick(10);
        assertEquals(100 - PENETRATING_BLOOD_DAMAGE.get(), host.mob.m_21223_(), 1e-4);
        assertEquals(20, aside.m_21223_());
        assertTrue(host.level.m_45976_(BloodNeedle.class, host.player.m_20191_().m_82400_(64)).isEmpty());
        // The caster's effects began at cast time, so 10 ticks later they have seconds times 20
        // minus 10 ticks left, for example 50 ticks with a 3-second setting, within a tolerance of
        // one tick.
        int ticks = PENETRATING_BLOOD_DEBUFF_SECONDS.get() * 20 - 10;
        assertEquals(ticks, host.player.getEffect(MobEffects.f_19613_).getDuration(), 1);
        assertEquals(ticks, host.player.getEffect(MobEffects.f_19597_).getDuration(), 1);
    }

    @Test
    void shadowHitAddsBonusBlindsAndSilencesTheVictim() {
        StandInHost host = new StandInHost();
        ServerPlayer victim = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Other");
        // The victim player stands at z 2.5, where the host's attack is expected to reach it
        // instead of the mob.
        victim.m_6034_(0.5, 1, 2.5);
        host.server.m_6846_().placeNewPlayer(victim);
        assertTrue(host.cast("shadow_entanglement"));
        host.attack();
        // The plain swing is expected to take off 1, with the shadow bonus added on top of it.
        assertEquals(20 - 1 - SHADOW_WEAPON_BONUS_DAMAGE.get(), victim.m_21223_(), 1e-4);
        assertTrue(victim.hasEffect(MobEffects.f_19610_));
        // The silenced victim's howl_of_sea is cancelled: no mana spent, the mob beside it unhurt.
        assertFalse(SpellRegistry.getSpell("solbetix:howl_of_sea").attemptInitiateCast(host.level, 1, victim, CastSource.SPELLBOOK));
        assertEquals(100, MagicData.getPlayerMagicData(victim).getMana());
        assertEquals(20, host.mob.m_21223_());
        host.attack();
        // The second swing takes off only 1 more, so the bonus applies to the first hit alone.
        assertEquals(20 - 2 - SHADOW_WEAPON_BONUS_DAMAGE.get(), victim.m_21223_(), 1e-4);
    }

    @Test
    void shadowWeaponIsNotSpentBySpellDamage() {
        StandInHost host = new StandInHost();
        host.move(0.5, 1, 2.5);
        assertTrue(host.cast("shadow_entanglement"));
        // Casting shadow_entanglement used up mana, so the pool is refilled before howl_of_sea.
        host.magic().setMana(100);
        assertTrue(host.cast("howl_of_sea"));
        // Math.min caps the expected loss at the 20 the mob starts with.
        assertEquals(20 - Math.min(20, HOWL_OF_SEA_DAMAGE.get()), host.mob.m_21223_(), 1e-4);
        // The effect that a shadow melee hit applies is absent, so spell damage did not consume
        // the charge.
        assertFalse(host.mob.hasEffect(MobEffects.f_19610_));
        // A fresh mob takes the full shadow bonus from the first melee hit, which shows that the
        // charge survived the spell.
        Mob next = host.spawn(0.5, 1, 4.5);
        host.attack();
        assertEquals(20 - 1 - SHADOW_WEAPON_BONUS_DAMAGE.get(), next.m_21223_(), 1e-4);
    }
}
