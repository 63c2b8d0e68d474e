/*
 * Checks the again spell on a player. The first lethal hit is cancelled and restores the health,
 * position and mana state the spell recorded, removing the shell and marker. When the duration
 * runs out, the same snapshot is restored. Both tests start from richHost's 1000 max mana and 1000
 * mana.
 */
package com.solbetix.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.client.AgainRecordMarkerClientCache;
import com.solbetix.client.AgainShellClientCache;
import com.solbetix.config.ElderTalesConfig;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class AgainTest {
    static StandInHost richHost() {
        StandInHost host = new StandInHost();
        host.player.m_21051_(AttributeRegistry.MAX_MANA.get()).setBaseValue(1000);
        host.magic().setMana(1000);
        return host;
    }

    /**
     * Returns the record marker position cached for the player's UUID, or null when there is none.
     */
    private static BlockPos marker(ServerPlayer p) {
        for (Map.Entry<java.util.UUID, AgainRecordMarkerClientCache.Entry> e : AgainRecordMarkerClientCache.entries()) {
            if (e.getKey().equals(p.m_20148_())) {
                return e.getValue().pos();
            }
        }
        return null;
    }

    @Test
    void aDeathIsCancelledOnceAndRestoresTheSnapshot() {
        StandInHost host = richHost();
        ServerPlayer p = host.player;
        assertTrue(host.cast("again"));
        assertTrue(AgainShellClientCache.isActive(p.m_19879_()));
        // The player stands at (0.5, 1, 0.5), so the marker sits on block (0, 1, 0).
        assertEquals(new BlockPos(0, 1, 0), marker(p));

        host.move(8.5, 1, -6.5);
        p.m_6469_(p.m_269291_().generic(), 100);
        assertTrue(p.m_6084_());
        assertEquals(20.0F, p.m_21223_());
        // After the restore, mana ends 300 below the 1000 the test started with.
        assertEquals(700.0F, host.magic().getMana());
        assertEquals(new Vec3(0.5, 1, 0.5), p.m_20182_());
        assertFalse(AgainShellClientCache.isActive(p.m_19879_()));
        assertNull(marker(p));

        p.m_6469_(p.m_269291_().generic(), 100);
        // A second lethal hit kills, because the death is cancelled only once.
        assertFalse(p.m_6084_());
    }

    @Test
    void theSnapshotIsRestoredAtTheEnd() {
        StandInHost host = richHost();
        ServerPlayer p = host.player;
        assertTrue(host.cast("again"));
        host.move(-7.5, 1, 9.5);
        p.m_21153_(5.0F);
        // One tick short of the duration, nothing is restored yet and health stays 5. Two more
        // ticks pass the end and bring back both the position and full health.
        host.tick(ElderTalesConfig.SPELL_AGAIN_DURATION_SECONDS.get() * 20 - 1);
        assertEquals(5.0F, p.m_21223_());
        host.tick(2);
        assertEquals(new Vec3(0.5, 1, 0.5), p.m_20182_());
        assertEquals(20.0F, p.m_21223_());
        assertFalse(AgainShellClientCache.isActive(p.m_19879_()));
        assertNull(marker(p));
    }
}
