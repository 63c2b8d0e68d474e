/*
 * Render layer that redraws the player model enlarged by 1/16, with the shared bubble-shield shell
 * texture tinted translucent green. It draws only while ShiningShellClientCache marks the player
 * active. It differs from RockSolidShellLayer only in the cache it reads and the tint.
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
 * 輝刃術発動中のプレイヤーに、緑っぽい殻を上から重ねる。<br />
 * バブルシールドのシェルテクスチャを流用し、色は RGBA 乗算で寄せる。
 */
public final class ShiningShellLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private static final ResourceLocation SHELL_TEXTURE =
			new ResourceLocation(ElderTalesMod.MODID, "textures/entity/bubble_shield_shell.png");

	public ShiningShellLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
		super(parent);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// Looked up by entity id every frame, so the shell follows the flag with no state kept in
		// this layer.
		if (!ShiningShellClientCache.isActive(player.m_19879_())) {
			return;
		}
		poseStack.m_85836_();
		// 体より少し大きい外殻として重ねる
		float scale = 1.0625F;
		poseStack.m_85841_(scale, scale, scale);

		// Same texture and render type as RockSolidShellLayer; only the colour multipliers below
		// differ.
		VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(SHELL_TEXTURE));
		// 緑: 強めの G・控えめの R/B・薄い α
		this.m_117386_().m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.35F, 0.95F, 0.42F, 0.42F);

		poseStack.m_85849_();
	}
}
