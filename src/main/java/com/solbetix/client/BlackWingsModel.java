package com.solbetix.client;

import com.solbetix.ElderTalesMod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A pair of flat wings hinged on the upper back. BlackWingsLayer copies the player pose onto it,
 * flaps it and draws it with textures/entity/black_angel_wings.png (64x32).
 */
public class BlackWingsModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation BLACK_WINGS_LAYER =
            new ModelLayerLocation(new ResourceLocation(ElderTalesMod.MODID, "black_wings"), "main");

    /** Resting sweep back from the shoulders, in radians (about 26°). */
    private static final float REST_SWEEP = 0.45F;
    /** Flap amplitude, in radians (about 17°). */
    private static final float FLAP_AMPLITUDE = 0.3F;
    /** Radians per tick; 0.2 makes one beat in about 31 ticks. */
    private static final float FLAP_SPEED = 0.2F;

    private final ModelPart leftWing;
    private final ModelPart rightWing;

    public BlackWingsModel(ModelPart root) {
        this.leftWing = root.m_171324_("left_wing");
        this.rightWing = root.m_171324_("right_wing");
    }

    /**
     * Each wing is a 12x16x1 box, so its UV net is 26x17 pixels: the left wing at (0, 0), the
     * right one at (32, 0), both inside the 64x32 texture.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Hinges sit 1 pixel either side of the spine, 2 down from the neck, on the back (z = 2).
        // The left wing reaches out along +x, the right one along -x.
        root.m_171599_("left_wing",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, -2.0F, 0.0F, 12.0F, 16.0F, 1.0F),
                PartPose.m_171419_(1.0F, 2.0F, 2.0F));
        root.m_171599_("right_wing",
                CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-12.0F, -2.0F, 0.0F, 12.0F, 16.0F, 1.0F),
                PartPose.m_171419_(-1.0F, 2.0F, 2.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The wings mirror each other: both sweep back by the same angle, which swings with a
        // sine of the age, and tilt down a little at the tips.
        float flap = (float) Math.sin(ageInTicks * FLAP_SPEED) * FLAP_AMPLITUDE;
        float sweep = REST_SWEEP + flap;
        leftWing.f_104203_ = 0.0F;
        leftWing.f_104204_ = -sweep;
        leftWing.f_104205_ = 0.2F + flap * 0.5F;
        rightWing.f_104203_ = 0.0F;
        rightWing.f_104204_ = sweep;
        rightWing.f_104205_ = -(0.2F + flap * 0.5F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        leftWing.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        rightWing.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
