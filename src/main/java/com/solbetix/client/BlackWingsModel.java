package com.solbetix.client;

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
            new ModelLayerLocation(new ResourceLocation("solbetix", "black_wings"), "main");

    /** Resting sweep back from the shoulders, in radians (about 26°). */
    private static final float REST_SWEEP = 0.45F;
    /** Flap amplitude, in radians (about 17°). */
    private static final float FLAP_AMPLITUDE = 0.3F;
    /** Radians per tick; 0.2 makes one beat in about 31 ticks. */
    private static final float FLAP_SPEED = 0.2F;

    private final ModelPart leftWing;
    private final ModelPart rightWing;

    public BlackWingsModel(ModelPart root) {
        this.leftWing = root.getChild("left_wing");
        this.rightWing = root.getChild("right_wing");
    }

    /**
     * Each wing is a 12x16x1 box, so its UV net is 26x17 pixels: the left wing at (0, 0), the
     * right one at (32, 0), both inside the 64x32 texture.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Hinges sit 1 pixel either side of the spine, 2 down from the neck, on the back (z = 2).
        // The left wing reaches out along +x, the right one along -x.
        root.addOrReplaceChild("left_wing",
                CubeListBuilder.create().texOffs(0, 0).addBox(0.0F, -2.0F, 0.0F, 12.0F, 16.0F, 1.0F),
                PartPose.offset(1.0F, 2.0F, 2.0F));
        root.addOrReplaceChild("right_wing",
                CubeListBuilder.create().texOffs(32, 0).addBox(-12.0F, -2.0F, 0.0F, 12.0F, 16.0F, 1.0F),
                PartPose.offset(-1.0F, 2.0F, 2.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The wings mirror each other: both sweep back by the same angle, which swings with a
        // sine of the age, and tilt down a little at the tips.
        float flap = (float) Math.sin(ageInTicks * FLAP_SPEED) * FLAP_AMPLITUDE;
        float sweep = REST_SWEEP + flap;
        leftWing.xRot = 0.0F;
        leftWing.yRot = -sweep;
        leftWing.zRot = 0.2F + flap * 0.5F;
        rightWing.xRot = 0.0F;
        rightWing.yRot = sweep;
        rightWing.zRot = -(0.2F + flap * 0.5F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        leftWing.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        rightWing.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
