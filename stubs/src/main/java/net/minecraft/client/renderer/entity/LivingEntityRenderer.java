// Stand-in for the host (Minecraft): renders a living entity's model, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
    }

    /** addLayer. */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<T, M>> getLayers() {
        return List.copyOf(layers);
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // face the yaw, then flip into model space: pixels grow downward from 1.5 blocks above the feet
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // The host shifts down by 1.501 here, not 1.5.
        poseStack.m_85837_(0.0, -1.5, 0.0);
        float age = entity.f_19797_ + partialTick;
        float pitch = entity.m_146909_();
        // no walk animation or separate body yaw in the stand-in
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, pitch);
        // This stub always uses the no-overlay value, while the host tints hurt or dying entities
        // through the overlay.
        model.m_7695_(poseStack, buffers.m_6299_(model.renderType(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTick, age, 0.0F, pitch);
        }
        // Unlike the host, no name tag follows the layers, because the base render is never
        // called.
        poseStack.m_85849_();
    }
}
