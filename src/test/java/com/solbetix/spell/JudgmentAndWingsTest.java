/*
 * Checks judgment and black_wings. The judge helper gives the caster exactly the judgment mana, a
 * 500-point aimed mob and an item in slot 0, so a granted blade is expected in slot 1. judgment
 * either grants a one-use, timed blade or, against a target with more maximum mana, locks the
 * caster's spells. black_wings grants two effects and a client wing state, and fires one needle
 * per interval on an empty-handed left click. needles counts BlackWingNeedleEntity instances that
 * are not removed.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.BlackWingsClientCache;
import com.solbetix.entity.BlackWingNeedleEntity;
import com.solbetix.registry.ElderTalesItems;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class JudgmentAndWingsTest {

    private static StandInHost judge() {
        StandInHost host = new StandInHost();
        host.magic().setMana(SPELL_JUDGMENT_MANA.get());
        host.mob.m_21051_(Attributes.f_22276_).setBaseValue(500);
        host.mob.m_21153_(500);
        host.player.m_150109_().m_6836_(0, new ItemStack(Items.f_42616_, 1));
        return host;
    }

    private static boolean blade(StandInHost host, int slot) {
        return host.player.m_150109_().m_8020_(slot).m_150930_(ElderTalesItems.JUDGMENT_BLADE.get());
    }

    private static long needles(StandInHost host) {
        return host.level.getAllEntities().stream().filter(e -> e instanceof BlackWingNeedleEntity && !e.isRemoved()).count();
    }

    @Test
    void outrankingCasterGetsABladeWhoseHitDealsTrueDamageOnce() {
        StandInHost host = judge();
        assertTrue(host.cast("judgment"));
        assertTrue(blade(host, 1));
        // f_35977_ is set to the blade's slot 1 before the swing, which is expected to deal the
        // true damage and then leave the slot empty.
        host.player.m_150109_().f_35977_ = 1;
        host.attack();
        assertEquals(500 - SPELL_JUDGMENT_SWORD_HIT_TRUE_DAMAGE.get(), host.mob.m_21223_(), 1e-3);
        assertTrue(host.player.m_150109_().m_8020_(1).m_41619_());
    }

    @Test
    void unusedBladeIsRemovedWhenItsTimerEnds() {
        StandInHost host = judge();
        assertTrue(host.cast("judgment"));
        // The blade is still present at two ticks before the end and gone three ticks later.
        host.tick(SPELL_JUDGMENT_SWORD_DURATION_SECONDS.get() * 20 - 2);
        assertTrue(blade(host, 1));
        host.tick(3);
        assertFalse(blade(host, 1));
    }

    @Test
    void judgingAStrongerTargetSilencesTheCaster() {
        StandInHost host = judge();
        ServerPlayer other = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Other");
        other.m_6034_(0.5, 1, 3);
        host.server.m_6846_().placeNewPlayer(other);
        // Raising the other player's MAX_MANA base to 1000 makes it the stronger target. The cast
        // still succeeds but grants no blade.
        other.m_21051_(AttributeRegistry.MAX_MANA.get()).setBaseValue(1000);
        assertTrue(host.cast("judgment"));
        assertFalse(blade(host, 1));
        // discovery mana is supplied so that only the lock can refuse the cast. It is accepted
        // again once lock seconds times 20 plus one ticks have passed.
        host.magic().setMana(SPELL_DISCOVERY_MANA.get());
        assertFalse(host.cast("discovery"));
        host.tick(SPELL_JUDGMENT_FAIL_SPELL_LOCK_SECONDS.get() * 20 + 1);
        assertTrue(host.cast("discovery"));
    }

    @Test
    void judgmentWithoutTargetIsRefused() {
        StandInHost host = judge();
        // Turning 180 degrees leaves nothing aimed, so the cast is refused, no blade appears and
        // the mana is untouched.
        host.look(180, 0);
        assertFalse(host.cast("judgment"));
        assertFalse(blade(host, 1));
        assertEquals(SPELL_JUDGMENT_MANA.get(), host.magic().getMana(), 1e-3);
    }

    @Test
    void wingsGiveEffectsAndNeedlesOncePerIntervalUntilTheEnd() {
        StandInHost host = new StandInHost();
        host.magic().setMana(SPELL_BLACK_WINGS_MANA.get());
        assertTrue(host.cast("black_wings"));
        int id = host.clientPlayer.m_19879_();
        assertTrue(host.player.hasEffect(MobEffects.f_19591_) && host.player.hasEffect(MobEffects.f_19596_));
        assertTrue(BlackWingsClientCache.isActive(id, host.level.m_46467_()));

        // Two clicks without any ticks in between yield a single needle because of the interval.
        host.leftClickAir();
        host.leftClickAir();
        assertEquals(1, needles(host));
        // Four ticks let the needle reach the mob.
        host.tick(4);
        assertEquals(20 - SPELL_BLACK_WINGS_ATTACK_DAMAGE.get(), host.mob.m_21223_(), 1e-3);
        // After a full interval a new click fires again. The count stays at 1 because the first
        // needle is gone.
        host.tick(SPELL_BLACK_WINGS_ATTACK_INTERVAL_TICKS.get());
        host.leftClickAir();
        assertEquals(1, needles(host));

        host.tick(SPELL_BLACK_WINGS_DURATION_SECONDS.get() * 20);
        assertFalse(host.player.hasEffect(MobEffects.f_19591_) || host.player.hasEffect(MobEffects.f_19596_));
        // Time 0 is passed so the check does not depend on the current clock.
        assertFalse(BlackWingsClientCache.isActive(id, 0));
    }

    @Test
    void wingsFireNoNeedleWithAnItemInHand() {
        StandInHost host = new StandInHost();
        host.magic().setMana(SPELL_BLACK_WINGS_MANA.get());
        assertTrue(host.cast("black_wings"));
        Inventory inv = host.player.m_150109_();
        // An item is placed in the selected slot (f_35977_) so the hand is not empty, which means
        // no needle is fired and the mob stays at 20.
        inv.m_6836_(inv.f_35977_, new ItemStack(Items.f_42616_, 1));
        host.leftClickAir();
        assertEquals(0, needles(host));
        host.tick(5);
        assertEquals(20, host.mob.m_21223_(), 1e-3);
    }
}
