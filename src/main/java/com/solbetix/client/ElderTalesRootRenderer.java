/*
 * GeckoLib renderer that draws RootEntity with ThornBindRootModel and scales the whole model to
 * the width of the entity riding it.
 */
package com.solbetix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;
import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * {@link RootEntity} を {@link ThornBindRootModel} で描く GeckoLib レンダラ。
 */
public class ElderTalesRootRenderer extends GeoLivingEntityRenderer<RootEntity> {
	public ElderTalesRootRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new ThornBindRootModel());
	}

	/**
	 * 根に捕らえた乗員の幅（基準 0.6）に合わせてモデル全体を拡縮する。
	 */
	@Override
	public void preRender(PoseStack poseStack, RootEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource,
			VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
			int packedOverlay, float red, float green, float blue, float alpha) {
		// Scale is passenger width over 0.6: a 0.6-wide passenger gives 1.0, a 0.9-wide one 1.5.
		// With no passenger the model keeps its size. The scale goes on before super.preRender so
		// it covers the whole model.
		Entity passenger = animatable.m_146895_();
		if (passenger != null) {
			float s = passenger.m_20205_() / 0.6f;
			poseStack.m_85841_(s, s, s);
		}
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Takes any Entity and forwards to the LivingEntity overload; the cast throws
	 * ClassCastException for a non-living entity.
	 */
	public boolean m_6512_(Entity pEntity) {
		return super.m_6512_((LivingEntity) pEntity);
	}
}
