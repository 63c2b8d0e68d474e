/*
 * Render layer that redraws the player model slightly enlarged, with the shield shell texture
 * tinted translucent yellow. It draws only while RockSolidShellClientCache marks the player's
 * entity id as active.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 岩石の守り発動中のプレイヤーに、黄色い殻を上から重ねる。<br />
 * テクスチャは {@link BubbleShieldShellLayer} と同じものを流用する。
 */
public final class RockSolidShellLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private static final ResourceLocation SHELL_TEXTURE =
			new ResourceLocation(ElderTalesMod.MODID, "textures/entity/bubble_shield_shell.png");

	public RockSolidShellLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
		super(parent);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// The flag is read every frame, so the shell appears or vanishes as soon as the cache
		// changes.
		if (!RockSolidShellClientCache.isActive(player.m_19879_())) {
			return;
		}
		poseStack.m_85836_();
		// 1.0625 enlarges the model by 1/16 so the shell sits outside the body.
		float scale = 1.0625F;
		poseStack.m_85841_(scale, scale, scale);

		VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(SHELL_TEXTURE));
		// RGBA multipliers keep red and green high, cut blue to 0.38 and alpha to 0.42, turning
		// the shared texture a translucent yellow.
		this.m_117386_().m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.98F, 0.82F, 0.38F, 0.42F);

		poseStack.m_85849_();
	}
}
