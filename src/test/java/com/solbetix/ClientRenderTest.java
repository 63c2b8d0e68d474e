/*
 * Renders frames and counts how often each mod texture was drawn. The first test checks that
 * player layers follow what the sync calls put in the client caches. The second checks that world
 * renderers draw cached traps, markers and explosion rings, then drop the expired ones after ticks
 * pass. The third checks that the root and needle renderers draw the entities that casts spawn.
 */
package com.solbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.client.*;
import com.solbetix.network.*;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ClientRenderTest {

    /**
     * Builds the key entity_translucent:solbetix:textures/<texture>.png and returns 0 when the
     * frame has no entry, so not drawn and absent read the same.
     */
    private static int drawn(Map<String, Integer> frame, String texture) {
        return frame.getOrDefault("entity_translucent:solbetix:textures/" + texture + ".png", 0);
    }

    @Test
    void playerLayersDrawWhileTheirCacheIsActive() {
        StandInHost h = new StandInHost();
        // All four shell syncs are expected to draw the same bubble_shield_shell texture. The
        // bubble shield takes a count (2 on, 0 off) where the others take a flag.
        List<Consumer<Boolean>> shells = List.of(
                on -> BubbleShieldSync.syncToTracking(h.player, on ? 2 : 0),
                on -> ShiningShellSync.syncToTracking(h.player, on),
                on -> RockSolidShellSync.syncToTracking(h.player, on),
                on -> AgainShellSync.syncToTracking(h.player, on));
        assertEquals(0, drawn(h.renderFrame(), "entity/bubble_shield_shell"));
        // Each shell is switched on and back off before the next one, so a count above 0 can only
        // come from the shell just switched on.
        for (Consumer<Boolean> shell : shells) {
            shell.accept(true);
            assertTrue(drawn(h.renderFrame(), "entity/bubble_shield_shell") > 0);
            shell.accept(false);
            assertEquals(0, drawn(h.renderFrame(), "entity/bubble_shield_shell"));
        }

        BlackWingsSync.syncToTracking(h.player, h.level.m_46467_() + 2);
        assertTrue(drawn(h.renderFrame(), "entity/black_angel_wings") > 0);
        // Any item in the client player's chest slot hides the wings. Putting the empty stack back
        // shows them again while the end tick is still ahead.
        h.clientPlayer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.f_42741_));
        assertEquals(0, drawn(h.renderFrame(), "entity/black_angel_wings"));
        h.clientPlayer.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        assertTrue(drawn(h.renderFrame(), "entity/black_angel_wings") > 0);
        // Two ticks bring game time up to the synced end tick gt + 2, and at that tick the wings
        // are no longer drawn.
        h.tick(2);
        assertEquals(0, drawn(h.renderFrame(), "entity/black_angel_wings"));
    }

    @Test
    void worldRenderersDrawTheirQuadsAndPruneWhatExpired() {
        StandInHost h = new StandInHost();
        TrapClientCache.clear();
        ExplosionCastClientCache.clear();
        AgainRecordMarkerClientCache.entries().forEach(e -> AgainRecordMarkerClientCache.remove(e.getKey()));
        long gt = h.level.m_46467_();
        var dim = h.level.m_46472_();
        UUID me = h.player.m_20148_();
        TrapClientCache.put(new TrapClientCache.TrapVisual(UUID.randomUUID(), new BlockPos(0, 0, 3), gt + 1, dim, 3.0F));
        AgainRecordMarkerClientCache.put(me, dim, new BlockPos(0, 0, -3));
        ExplosionCastClientCache.put(new ExplosionCastClientCache.ExplosionCastVisual(me, dim, new Vec3(0.5, 1, 8), gt, gt + 1));

        Map<String, Integer> frame = h.renderFrame();
        assertEquals(8, drawn(frame, "spell_effects/trap_mahoujin"));
        for (String ring : List.of("lower", "middle", "upper")) {
            assertEquals(4, drawn(frame, "spell_effects/ex_plosion_ring_" + ring));
        }
        h.tick(2);
        frame = h.renderFrame();
        // The trap expired at gt + 1 and its cache is asserted empty below. So the 4 counts left
        // come from something still cached with this texture, and the record marker is the only
        // entry added without an end tick.
        assertEquals(4, drawn(frame, "spell_effects/trap_mahoujin"));
        assertEquals(0, drawn(frame, "spell_effects/ex_plosion_ring_middle"));
        assertTrue(TrapClientCache.all().isEmpty() && ExplosionCastClientCache.all().isEmpty());
    }

    @Test
    void rootAndNeedleRenderersDrawWhatTheCastsSpawn() {
        StandInHost h = new StandInHost();
        h.magic().setMana(1000);
        assertEquals(0, drawn(h.renderFrame(), "entity/thorn_bind_root"));
        assertTrue(h.cast("thorn_bind"));
        assertTrue(drawn(h.renderFrame(), "entity/thorn_bind_root") > 0);
        assertTrue(h.cast("black_wings"));
        h.leftClickAir();
        // Eight counts equal the eight vertices BlackWingNeedleRenderer emits for one needle: two
        // crossed quads of four.
        assertEquals(8, drawn(h.renderFrame(), "entity/black_wing_needle"));
    }
}
