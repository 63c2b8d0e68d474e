/*
 * Registers client rendering on the mod bus. It sets a replacement renderer for the ROOT entity
 * type from EntityRegistry and a renderer for the black wing needle. It also registers the layer
 * definition that BlackWingsLayer bakes its wing model from.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;
import com.solbetix.registry.ElderTalesEntityTypes;

import io.redspace.ironsspellbooks.registries.EntityRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ElderTalesMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ElderTalesEntityRenderers {
    private ElderTalesEntityRenderers() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // 最低優先度で登録し、既存の root のレンダラーを上書きする
        event.registerEntityRenderer(EntityRegistry.ROOT.get(), ElderTalesRootRenderer::new);
        // This is the entity type the mod registers itself through ElderTalesEntityTypes, drawn by
        // BlackWingNeedleRenderer.
        event.registerEntityRenderer(ElderTalesEntityTypes.BLACK_WING_NEEDLE.get(), BlackWingNeedleRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Without this definition, BlackWingsLayer's constructor would find no model to bake for
        // BLACK_WINGS_LAYER.
        event.registerLayerDefinition(BlackWingsModel.BLACK_WINGS_LAYER, BlackWingsModel::createLayer);
    }
}
