// Stand-in for the host (Minecraft): renders one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
    }

    /** Draws the entity at the pose's origin (the dispatcher moved it there). The base draws nothing. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * shouldShowName. Non-generic on purpose (subclasses declare m_6512_(Entity)). No custom names in the
     * stand-in: tags show for players other than the local one.
     */
    public boolean m_6512_(Entity entity) {
        return entity instanceof Player && entity != Minecraft.m_91087_().f_91074_;
    }
}
