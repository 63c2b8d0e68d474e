/*
 * Renders a separate wing model on a player while BlackWingsClientCache reports the wings active
 * for that player's entity id at the level's current game time. The wing model is baked once in
 * the constructor. Each frame the parent model is handed the wing model through m_102624_. m_6973_
 * then feeds the wing model the limb and head values the player renderer passed in, and the wings
 * are drawn with the black_angel_wings texture. Players wearing an elytra are skipped.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BlackWingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation TEX =
            new ResourceLocation(ElderTalesMod.MODID, "textures/entity/black_angel_wings.png");

    private final BlackWingsModel<AbstractClientPlayer> model;

    public BlackWingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        // This takes the baked part for BlackWingsModel.BLACK_WINGS_LAYER, whose definition
        // ElderTalesEntityRenderers registers. That registration has to have run before this layer
        // is built.
        this.model = new BlackWingsModel<>(Minecraft.m_91087_().m_167973_().m_171103_(BlackWingsModel.BLACK_WINGS_LAYER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!shouldRender(player)) {
            return;
        }
        poseStack.m_85836_();
        // 翼は背中の少し後ろ（Zが + 側）に置き、胴の表示と干渉しにくくする
        poseStack.m_85837_(0.0, 0.0, 0.125);
        // Order matters: the parent call runs first, then m_6973_ with this frame's angles, then
        // the draw. One model instance is shared by every player this layer draws.
        this.m_117386_().m_102624_(model);
        model.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TEX));
        // The wing model is drawn here, not the parent player model, with trailing floats 0.12,
        // 0.12, 0.16, 0.88.
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.12F, 0.12F, 0.16F, 0.88F);
        poseStack.m_85849_();
    }

    private boolean shouldRender(AbstractClientPlayer player) {
        // エリトラ装備中は翼を出さない
        if (player.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42741_)) {
            return false;
        }
        // The level's game time is compared against the cached end time, so the wings stop showing
        // once it passes, even if no clearing update arrives.
        long gt = player.m_9236_().m_46467_();
        return BlackWingsClientCache.isActive(player.m_19879_(), gt);
    }
}
