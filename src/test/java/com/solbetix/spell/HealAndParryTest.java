/*
 * Checks the heal spell shining and the parry spell visualization. shining heals the caster and an
 * aimed player at a fixed interval and shows a shell in ShiningShellClientCache until its duration
 * ends. visualization acts only if the caster was hit within the configured window before the
 * cast.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.ShiningShellClientCache;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class HealAndParryTest {

    private static ServerPlayer other(StandInHost host, double z) {
        ServerPlayer p = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Other");
        p.m_6034_(0.5, 1, z);
        host.server.m_6846_().placeNewPlayer(p);
        return p;
    }

    @Test
    void shiningHealsCasterAndAimedPlayerWithShellUntilItsEnd() {
        StandInHost host = new StandInHost();
        ServerPlayer friend = other(host, 3.5);
        // Both players start at 10 so the heal has room to show.
        host.player.m_21153_(10);
        friend.m_21153_(10);
        assertTrue(host.cast("shining"));
        assertTrue(ShiningShellClientCache.isActive(host.player.m_19879_()));
        assertTrue(ShiningShellClientCache.isActive(friend.m_19879_()));
        // Waiting interval plus one ticks allows exactly one heal. For example, an amount of 4
        // gives 14.
        host.tick(SHINING_HEAL_INTERVAL_TICKS.get() + 1);
        assertEquals(10 + SHINING_HEAL_AMOUNT.get(), host.player.m_21223_());
        assertEquals(10 + SHINING_HEAL_AMOUNT.get(), friend.m_21223_());
        // A further full duration of ticks guarantees the shells have ended for both players.
        host.tick(SHINING_DURATION_TICKS.get());
        assertFalse(ShiningShellClientCache.isActive(host.player.m_19879_()));
        assertFalse(ShiningShellClientCache.isActive(friend.m_19879_()));
    }

    private static void mobHitsPlayer(StandInHost host, float amount) {
        host.player.m_6469_(host.player.m_269291_().m_269333_(host.mob), amount);
    }

    @Test
    void visualizationReflectsTheHitAndHealsTheCasterWithinTheWindow() {
        StandInHost host = new StandInHost();
        // An 8-point hit followed by exactly the window length still counts. The mob loses 8 times
        // the reflect ratio, for example 4 at a ratio of 0.5, and the caster ends at 20 minus the
        // retained damage.
        mobHitsPlayer(host, 8);
        host.tick(VISUALIZATION_WINDOW_TICKS.get());
        assertTrue(host.cast("visualization"));
        assertEquals(20 - 8 * VISUALIZATION_REFLECT_RATIO.get(), host.mob.m_21223_(), 1e-4);
        assertEquals(20 - VISUALIZATION_PARRY_RETAINED_DAMAGE.get(), host.player.m_21223_(), 1e-4);
    }

    @Test
    void visualizationAfterTheWindowDoesNothing() {
        StandInHost host = new StandInHost();
        mobHitsPlayer(host, 8);
        // One tick past the window the cast still succeeds but changes nothing: the mob stays at
        // 20 and the caster keeps the 20 - 8 = 12 left by the hit.
        host.tick(VISUALIZATION_WINDOW_TICKS.get() + 1);
        assertTrue(host.cast("visualization"));
        assertEquals(20, host.mob.m_21223_());
        assertEquals(12, host.player.m_21223_());
    }
}
