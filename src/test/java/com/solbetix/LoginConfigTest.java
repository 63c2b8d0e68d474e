/*
 * Checks player sessions and the config file. Logging in resends a player's shell, trap and marker
 * state into emptied client caches, and leaving clears that state on both server and client. A
 * TOML file loaded from a run folder changes a spell until configs are reloaded from an empty
 * folder.
 */
package com.solbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.client.*;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellBuffState;
import com.solbetix.runtime.SpellRuntimeData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInHost;

class LoginConfigTest {

    /**
     * True when any record marker entry is keyed by the owner's UUID, whatever its position.
     */
    private static boolean hasMarker(UUID owner) {
        return StreamSupport.stream(AgainRecordMarkerClientCache.entries().spliterator(), false)
                .anyMatch(e -> e.getKey().equals(owner));
    }

    @Test
    void loginResyncsShellsTrapsAndMarkersAndLogoutClearsThePlayersStates() {
        StandInHost h = new StandInHost();
        int id = h.player.m_19879_();
        UUID me = h.player.m_20148_();
        h.magic().setMana(1000);
        assertTrue(h.cast("bubble_shield") && h.cast("again"));
        h.look(0, 60);
        assertTrue(h.cast("trap"));
        var trap = StreamSupport.stream(SpellRuntimeData.traps().spliterator(), false)
                .filter(t -> t.casterId().equals(me)).findFirst().orElseThrow();
        // The expected visual is rebuilt from the server trap's own fields plus the configured
        // horizontal radius. The resync must reproduce it field for field for contains() to match.
        var visual = new TrapClientCache.TrapVisual(trap.id(), trap.center(), trap.expireGameTime(), trap.dimension(),
                ElderTalesConfig.SPELL_TRAP_HORIZONTAL_RADIUS.get().floatValue());
        // a fresh client knows nothing yet
        BubbleShieldClientCache.set(id, 0);
        AgainShellClientCache.set(id, false);
        AgainRecordMarkerClientCache.remove(me);
        TrapClientCache.clear();

        // This is the only event posted between clearing the caches and the checks below, so it
        // alone must refill them.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(h.player));
        assertTrue(BubbleShieldClientCache.isActive(id) && AgainShellClientCache.isActive(id) && hasMarker(me));
        assertTrue(TrapClientCache.all().contains(visual));

        h.server.m_6846_().placeNewPlayer(new ServerPlayer(h.server, h.level, UUID.randomUUID(), "Other"));
        // Removing h.player from the player list ends its session. The checks below cover both
        // server state (bubble charges, again state, traps) and client caches.
        h.server.m_6846_().remove(h.player);
        assertTrue(TrapClientCache.all().isEmpty());
        assertEquals(0, h.renderFrame().getOrDefault("entity_translucent:solbetix:textures/spell_effects/trap_mahoujin.png", 0));
        assertEquals(0, SpellRuntimeData.getBubbleCharges(h.player));
        assertNull(SpellBuffState.getAgain(h.player));
        assertTrue(StreamSupport.stream(SpellRuntimeData.traps().spliterator(), false).noneMatch(t -> t.casterId().equals(me)));
        assertFalse(BubbleShieldClientCache.isActive(id) || AgainShellClientCache.isActive(id) || hasMarker(me));
    }

    @Test
    void aValueInTheRunFoldersTomlChangesWhatTheSpellDoes(@TempDir Path dir) throws Exception {
        // Radius 8 reaches the mob spawned at z 7.5, and damage 3.0 is the exact amount both mobs
        // must lose.
        Files.writeString(dir.resolve("solbetix-common.toml"), "[solbetix.howl_of_sea]\nradius = 8\ndamage = 3.0\n");
        StandInHost h = new StandInHost();
        ModLoader.loadConfigs(dir);
        try {
            Mob far = h.spawn(0.5, 1, 7.5);
            assertTrue(h.cast("howl_of_sea"));
            assertEquals(far.m_21233_() - 3.0F, far.m_21223_(), 1e-4);
            assertEquals(h.mob.m_21233_() - 3.0F, h.mob.m_21223_(), 1e-4);
        } finally {
            // Loading from an empty folder inside finally restores the defaults even when an
            // assertion fails. The range check after it confirms this.
            ModLoader.loadConfigs(Files.createDirectory(dir.resolve("empty")));
        }
        assertEquals(ElderTalesConfig.HOWL_OF_SEA_RANGE.getDefault(), ElderTalesConfig.HOWL_OF_SEA_RANGE.get());
    }
}
