/*
 * Checks the network channel through the delivered log of ElderTalesNetwork.CHANNEL. Each server
 * sync must land in its client cache, and every clientbound message must be sent at least once.
 * Clicks on air must send the serverbound packets, which act only once a spell is active. Each
 * test records the log size first and reads only what came after.
 */
package com.solbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.client.*;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.*;
import com.solbetix.runtime.SpellRuntimeData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class NetworkTest {

    /**
     * Copies the log from index from to the end, so messages delivered later do not show up in the
     * returned list.
     */
    private static List<Object> deliveredSince(int from) {
        List<Object> d = ElderTalesNetwork.CHANNEL.delivered;
        return List.copyOf(d.subList(from, d.size()));
    }

    @Test
    void everyServerMessageFillsTheClientCaches() {
        StandInHost h = new StandInHost();
        int id = h.player.m_19879_();
        UUID me = h.player.m_20148_();
        long gt = h.level.m_46467_();
        var dim = h.level.m_46472_();
        int from = ElderTalesNetwork.CHANNEL.delivered.size();

        BubbleShieldSync.syncToTracking(h.player, 2);
        RockSolidShellSync.syncToTracking(h.player, true);
        ShiningShellSync.syncToTracking(h.player, true);
        AgainShellSync.syncToTracking(h.player, true);
        BlackWingsSync.syncToTracking(h.player, gt + 5);
        ThornBindRootSync.syncMarkToTracking(h.mob, true);
        assertTrue(BubbleShieldClientCache.isActive(id) && RockSolidShellClientCache.isActive(id)
                && ShiningShellClientCache.isActive(id) && AgainShellClientCache.isActive(id));
        // The end tick is exclusive: synced with gt + 5, the wings are active at gt + 4 and not at
        // gt + 5.
        assertTrue(BlackWingsClientCache.isActive(id, gt + 4));
        assertFalse(BlackWingsClientCache.isActive(id, gt + 5));
        assertTrue(ThornBindClientCache.isThornMarked(h.mob.m_19879_()));
        // Only the mob was marked, so the player's id must read as unmarked.
        assertFalse(ThornBindClientCache.isThornMarked(id));

        UUID trap = UUID.randomUUID();
        BlockPos at = new BlockPos(3, 0, -4);
        TrapSync.broadcastAdd(h.level, new SpellRuntimeData.TrapState(trap, me, at, gt + 100, dim));
        float r = ElderTalesConfig.SPELL_TRAP_HORIZONTAL_RADIUS.get().floatValue();
        assertTrue(TrapClientCache.all().contains(new TrapClientCache.TrapVisual(trap, at, gt + 100, dim, r)));
        TrapSync.removeTrapFully(h.level, trap);
        assertTrue(TrapClientCache.all().stream().noneMatch(t -> t.id().equals(trap)));

        Vec3 target = new Vec3(1.5, 2.25, -3.75);
        // A start at gt + 1 with a length of 40 ticks gives a visual that ends at gt + 41, as the
        // expected record spells out.
        ExplosionCastSync.onCastVisualStart(h.player, target, gt + 1, 40);
        assertTrue(ExplosionCastClientCache.all().contains(
                new ExplosionCastClientCache.ExplosionCastVisual(me, dim, target, gt + 1, gt + 41)));
        ExplosionCastSync.finishExplosionCastVisual(h.player);
        assertTrue(ExplosionCastClientCache.all().stream().noneMatch(v -> v.casterId().equals(me)));

        AgainRecordMarkerSync.broadcastMarker(h.server, dim, me, true, new BlockPos(7, 2, -9));
        assertTrue(marker(me, new AgainRecordMarkerClientCache.Entry(dim, new BlockPos(7, 2, -9))));
        // The player is moved to the level the server returns for Level.f_46429_ before the hide
        // is broadcast with a null position. The marker must still be removed.
        h.player.m_8999_(h.server.m_129880_(Level.f_46429_), 0.5, 1, 0.5, 0, 0);
        AgainRecordMarkerSync.broadcastMarker(h.server, dim, me, false, null);
        assertFalse(marker(me, new AgainRecordMarkerClientCache.Entry(dim, new BlockPos(7, 2, -9))));

        Set<Class<?>> sent = new HashSet<>();
        deliveredSince(from).forEach(m -> sent.add(m.getClass()));
        Set<Class<?>> clientbound = new HashSet<>(ElderTalesNetwork.CHANNEL.messageIds().values());
        // The 14 registered messages minus these 3 serverbound ones leave 11, and each of those 11
        // must have been sent by the calls above.
        clientbound.removeAll(Set.of(LavaOrbLaunchPacket.class, BlackWingsMagicAttackPacket.class, UnjustGameActionPacket.class));
        assertEquals(clientbound, sent);
    }

    private static boolean marker(UUID owner, AgainRecordMarkerClientCache.Entry e) {
        for (var m : AgainRecordMarkerClientCache.entries()) {
            if (m.getKey().equals(owner) && m.getValue().equals(e)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void clicksOnAirReachTheServerWhichActsOnlyWithASpellState() {
        StandInHost h = new StandInHost();
        int from = ElderTalesNetwork.CHANNEL.delivered.size();
        h.leftClickAir();
        h.rightClickAir();
        List<Object> d = deliveredSince(from);
        assertEquals(List.of(LavaOrbLaunchPacket.class, BlackWingsMagicAttackPacket.class, UnjustGameActionPacket.class,
                UnjustGameActionPacket.class), d.stream().map(Object::getClass).toList());
        assertEquals(0, ((UnjustGameActionPacket) d.get(2)).action);
        assertEquals(1, ((UnjustGameActionPacket) d.get(3)).action);
        // The server acts on none of them, so the player stays at its start position.
        assertEquals(new Vec3(0.5, 1, 0.5), h.player.m_20182_());

        h.magic().setMana(1000);
        assertTrue(h.cast("unjust_game"));
        h.look(180, 0);
        h.rightClickAir();
        // At yaw 180 and pitch 0 the player faces -Z, so after unjust_game the right click leaves
        // it at z 0.5 minus the configured right range. The mob stays at (0.5, 1, 5.5).
        assertEquals(0.5 - ElderTalesConfig.SPELL_UNJUST_GAME_RIGHT_RANGE.get(), h.player.m_20189_(), 1e-6);
        assertEquals(new Vec3(0.5, 1, 5.5), h.mob.m_20182_());
    }
}
