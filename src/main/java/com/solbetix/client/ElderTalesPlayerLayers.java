/*
 * Adds five extra render layers to both built-in player renderers, the default and slim skins,
 * when the add-layers event fires on the mod bus.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ElderTalesMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ElderTalesPlayerLayers {
	private ElderTalesPlayerLayers() {}

	@SubscribeEvent
	public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
		addLayers(event.getSkin("default"));
		addLayers(event.getSkin("slim"));
	}

	/**
	 * A skin renderer that is not a PlayerRenderer, null included, gets nothing; each one that is
	 * gets the same five layers in the same order.
	 */
	private static void addLayers(EntityRenderer<? extends Player> r) {
		if (r instanceof PlayerRenderer pr) {
			pr.m_115326_(new BubbleShieldShellLayer(pr));
			pr.m_115326_(new ShiningShellLayer(pr));
			pr.m_115326_(new RockSolidShellLayer(pr));
			pr.m_115326_(new AgainShellLayer(pr));
			pr.m_115326_(new BlackWingsLayer(pr));
		}
	}
}
