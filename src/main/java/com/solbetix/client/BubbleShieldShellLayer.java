/*
 * Draws a pale, translucent second pass of the parent player model with the bubble_shield_shell
 * texture. It draws only while BubbleShieldClientCache holds charges for the player's entity id.
 * The scale of 1.0625 is applied between the m_85836_ and m_85849_ calls on the pose stack.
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

public final class BubbleShieldShellLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation SHELL_TEXTURE = new ResourceLocation(ElderTalesMod.MODID, "textures/entity/bubble_shield_shell.png");

    public BubbleShieldShellLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Returns before touching the pose stack, so nothing is pushed for players with no
        // charges.
        if (!BubbleShieldClientCache.isActive(player.m_19879_())) {
            return;
        }
        poseStack.m_85836_();
        // 1.0625 is 17/16, one sixteenth beyond the model's own size on every axis.
        float scale = 1.0625F;
        poseStack.m_85841_(scale, scale, scale);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(SHELL_TEXTURE));
        // This matches AgainShellLayer except for the four trailing floats: 0.82, 0.93, 1.0, 0.38
        // here against 1.0, 0.28, 0.28, 0.42 there.
        this.m_117386_().m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.82F, 0.93F, 1.0F, 0.38F);
        poseStack.m_85849_();
    }
}
