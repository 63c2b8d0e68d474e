package com.solbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.client.*;
import com.solbetix.entity.BlackWingNeedleEntity;
import com.solbetix.network.*;
import com.solbetix.registry.ElderTalesEntityTypes;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;
import io.redspace.ironsspellbooks.registries.EntityRegistry;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ClientRenderTest {

    private static int drawn(Map<String, Integer> frame, String texture) {
        return frame.getOrDefault("entity_translucent:solbetix:textures/" + texture + ".png", 0);
    }

    @Test
    void playerLayersDrawWhileTheirCacheIsActive() {
        StandInHost h = new StandInHost();
        List<Consumer<Boolean>> shells = List.of(
                on -> BubbleShieldSync.syncToTracking(h.player, on ? 2 : 0),
                on -> ShiningShellSync.syncToTracking(h.player, on),
                on -> RockSolidShellSync.syncToTracking(h.player, on),
                on -> AgainShellSync.syncToTracking(h.player, on));
        assertEquals(0, drawn(h.renderFrame(), "entity/bubble_shield_shell"));
        for (Consumer<Boolean> shell : shells) {
            shell.accept(true);
            assertTrue(drawn(h.renderFrame(), "entity/bubble_shield_shell") > 0);
            shell.accept(false);
            assertEquals(0, drawn(h.renderFrame(), "entity/bubble_shield_shell"));
        }

        BlackWingsSync.syncToTracking(h.player, h.level.m_46467_() + 2);
        assertTrue(drawn(h.renderFrame(), "entity/black_angel_wings") > 0);
        h.clientPlayer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.f_42741_));
        assertEquals(0, drawn(h.renderFrame(), "entity/black_angel_wings"));
        h.clientPlayer.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        assertTrue(drawn(h.renderFrame(), "entity/black_angel_wings") > 0);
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
        assertEquals(4, drawn(frame, "spell_effects/trap_mahoujin"));
        assertEquals(0, drawn(frame, "spell_effects/ex_plosion_ring_middle"));
        assertTrue(TrapClientCache.all().isEmpty() && ExplosionCastClientCache.all().isEmpty());
    }

    @Test
    void rootAndNeedleRenderersDrawTheirEntities() {
        StandInHost h = new StandInHost();
        var client = Minecraft.m_91087_().f_91073_;
        RootEntity root = new RootEntity(EntityRegistry.ROOT.get(), client);
        root.m_6034_(0.5, 1, 3.5);
        client.m_7967_(root);
        BlackWingNeedleEntity needle = new BlackWingNeedleEntity(ElderTalesEntityTypes.BLACK_WING_NEEDLE.get(), client);
        needle.m_6034_(0.5, 2, 2);
        client.m_7967_(needle);
        ElderTalesRootRenderer renderer = (ElderTalesRootRenderer) Minecraft.m_91087_().getEntityRenderDispatcher()
                .getRenderers().get(EntityRegistry.ROOT.get());

        Map<String, Integer> frame = h.renderFrame();
        assertEquals(8, drawn(frame, "entity/black_wing_needle"));
        assertEquals(0, drawn(frame, "entity/thorn_bind_root"));
        assertTrue(frame.getOrDefault("entity_translucent:" + renderer.getTextureLocation(root), 0) > 0);
        ThornBindClientCache.setMarked(root.m_19879_(), true);
        assertTrue(drawn(h.renderFrame(), "entity/thorn_bind_root") > 0);
        assertFalse(renderer.m_6512_(root));
    }
}
