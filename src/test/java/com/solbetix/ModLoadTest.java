/*
 * Checks that constructing the host loads the mod with its registrations in place: spells, entity,
 * item, sounds, the channel's message ids, the common config, renderers and player layers. Every
 * count is exact, so adding or removing such a part means updating the number here.
 */
package com.solbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.item.JudgmentBladeItem;
import com.solbetix.network.ElderTalesNetwork;
import com.solbetix.network.LavaOrbLaunchPacket;
import com.solbetix.network.UnjustGameActionPacket;
import com.solbetix.registry.ElderTalesEntityTypes;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.registries.EntityRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ModLoadTest {

    @Test
    void modRegistersItsContentChannelAndClientParts() {
        new StandInHost();
        // Only keys in the mod's namespace are counted, so the spellbook library's own spells
        // don't change the 26.
        long spells = RegistryManager.get(SpellRegistry.SPELL_REGISTRY_KEY).getKeys().stream()
                .filter(k -> k.getNamespace().equals(ElderTalesMod.MODID)).count();
        assertEquals(26, spells);
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("solbetix", "black_wing_needle")));
        assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("solbetix", "judgment_blade")) instanceof JudgmentBladeItem);
        // These are three sound events, the same three that ResourcesTest checks against
        // sounds.json.
        assertEquals(3, ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(k -> k.getNamespace().equals("solbetix")).count());

        // Of the 14 message ids, 0 must map to LavaOrbLaunchPacket and 13 to
        // UnjustGameActionPacket, so those two keep fixed positions in the id map.
        List<Class<?>> ids = List.copyOf(ElderTalesNetwork.CHANNEL.messageIds().values());
        assertEquals(14, ids.size());
        assertEquals(LavaOrbLaunchPacket.class, ElderTalesNetwork.CHANNEL.messageIds().get(0));
        assertEquals(UnjustGameActionPacket.class, ElderTalesNetwork.CHANNEL.messageIds().get(13));

        var config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals("solbetix-common.toml", config.getFileName());
        assertEquals(ElderTalesConfig.SPEC, config.getSpec());

        var dispatcher = Minecraft.m_91087_().getEntityRenderDispatcher();
        assertNotNull(dispatcher.getRenderers().get(ElderTalesEntityTypes.BLACK_WING_NEEDLE.get()));
        assertNotNull(dispatcher.getRenderers().get(EntityRegistry.ROOT.get()));
        for (PlayerRenderer skin : dispatcher.getSkinMap().values()) {
            // Each skin's player renderer must hold exactly 5 layers, counting every layer
            // getLayers returns and not only the mod's.
            assertEquals(5, skin.getLayers().size());
        }
    }
}
