// Stand-in for the host (Iron's Spells): GeckoLib renderer for living entities; draws the entity's box
// with the model's texture.
package io.redspace.ironsspellbooks.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoLivingEntityRenderer<T extends LivingEntity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoLivingEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public ResourceLocation getTextureLocation(T entity) {
        return model.getTextureResource(entity);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return getTextureLocation(entity);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110473_(getTextureLocation(entity)));
        int overlay = OverlayTexture.f_118083_;
        preRender(poseStack, entity, null, buffers, buffer, false, partialTick, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(-yaw)));
        // no bones are loaded: one box the size of the entity, in pixels
        float w = entity.m_20205_() * 16.0F;
        float h = entity.m_20206_() * 16.0F;
        // GeckoLib draws the model's bones, but here one box stands on the feet; for example, 0.6
        // by 1.8 blocks gives 9.6 by 28.8 by 9.6 pixels.
        new ModelPart.Cube(0, 0, -w / 2, 0, -w / 2, w, h, w, 0, 0, 0, false, 64, 64)
                .compile(poseStack.m_85850_(), buffer, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    /** GeckoLib hook run before the model is drawn; the base does nothing. */
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
    }
}
