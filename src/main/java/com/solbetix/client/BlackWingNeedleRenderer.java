package com.solbetix.client;

import com.solbetix.ElderTalesMod;
import com.solbetix.entity.BlackWingNeedleEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Draws the black wing needle as two crossed thin quads lying along its flight direction.
 */
public class BlackWingNeedleRenderer extends EntityRenderer<BlackWingNeedleEntity> {
    private static final ResourceLocation TEX =
            new ResourceLocation(ElderTalesMod.MODID, "textures/entity/black_wing_needle.png");
    /** Half the needle's length and half its width, in blocks: 0.6 long, 0.1 wide. */
    private static final float HALF_LENGTH = 0.3F;
    private static final float HALF_WIDTH = 0.05F;

    public BlackWingNeedleRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(BlackWingNeedleEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // The needle is built along +Z. Pitch about X, then yaw about Y, turn +Z into the
        // entity's facing: yaw 0 and pitch 0 point to +Z, yaw 90 to -X, pitch 90 straight down.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        poseStack.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(entity.m_146909_())));

        PoseStack.Pose last = poseStack.m_85850_();
        Matrix4f mat = last.m_252922_();
        Matrix3f nrm = last.m_252943_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(m_5478_(entity)));
        // Flat quad (normal up), then upright quad (normal +X); u runs tail to tip along Z.
        vertex(vc, mat, nrm, packedLight, -HALF_WIDTH, 0.0F, -HALF_LENGTH, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, -HALF_WIDTH, 0.0F, HALF_LENGTH, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, HALF_WIDTH, 0.0F, HALF_LENGTH, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, HALF_WIDTH, 0.0F, -HALF_LENGTH, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, 0.0F, -HALF_WIDTH, -HALF_LENGTH, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, 0.0F, -HALF_WIDTH, HALF_LENGTH, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, 0.0F, HALF_WIDTH, HALF_LENGTH, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F);
        vertex(vc, mat, nrm, packedLight, 0.0F, HALF_WIDTH, -HALF_LENGTH, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F);
        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer vc, Matrix4f mat, Matrix3f nrm, int light, float x, float y, float z, float u, float v, float nx, float ny, float nz) {
        vc.m_252986_(mat, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(BlackWingNeedleEntity entity) {
        return TEX;
    }
}
