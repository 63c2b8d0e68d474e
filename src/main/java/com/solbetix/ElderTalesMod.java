/*
 * Sets up the mod when the loader constructs this class. Four deferred registers (spells, entity
 * types, items, sounds) are attached to the mod event bus, and a common config spec is registered.
 * A game-event handler goes on the Forge bus. Network channel registration waits for common setup
 * and is queued through enqueueWork rather than run directly inside the event.
 */
package com.solbetix;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.ElderTalesNetwork;
import com.solbetix.registry.ElderTalesEntityTypes;
import com.solbetix.registry.ElderTalesItems;
import com.solbetix.registry.ElderTalesSounds;
import com.solbetix.registry.ElderTalesSpellRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ElderTalesMod.MODID)
public class ElderTalesMod {
    public static final String MODID = "solbetix";

    public ElderTalesMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each register is attached during construction, so its entries are known before the mod
        // bus fires its registry events.
        ElderTalesSpellRegistry.SPELLS.register(modBus);
        ElderTalesEntityTypes.ENTITIES.register(modBus);
        ElderTalesItems.ITEMS.register(modBus);
        ElderTalesSounds.SOUNDS.register(modBus);
        modBus.addListener(this::commonSetup);
        // The file name comes from MODID, giving "solbetix-common.toml".
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ElderTalesConfig.SPEC, MODID + "-common.toml");

        MinecraftForge.EVENT_BUS.register(new ElderTalesEvents());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(ElderTalesNetwork::register);
    }
}
