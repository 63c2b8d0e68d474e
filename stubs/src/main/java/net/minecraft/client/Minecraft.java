// Stand-in for the host (Minecraft): the client, its level, local player, renderers and buffers.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    /** Full block and sky light; the stand-in has no light engine. */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final Minecraft INSTANCE = new Minecraft();

    /** level: the client level (null when none is loaded). */
    public ClientLevel f_91073_;
    /** player: the local player (null when none). */
    public LocalPlayer f_91074_;

    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    private Minecraft() {
    }

    /** getInstance. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** getEntityModels. */
    public EntityModelSet m_167973_() {
        return entityRenderDispatcher.getModelSet();
    }

    /** renderBuffers. */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /**
     * One frame: every entity of the client level with a renderer, camera-relative, then the level stage
     * events; returns the vertices drawn per render type name.
     */
    public Map<String, Integer> renderFrame(float partialTick) {
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.clear();
        PoseStack poseStack = new PoseStack();
        Camera camera = new Camera();
        if (f_91074_ != null) {
            camera.setup(f_91074_, partialTick);
        }
        Vec3 cam = camera.m_90583_();
        if (f_91073_ != null) {
            for (Entity e : new ArrayList<>(f_91073_.getAllEntities())) {
                if (e.isRemoved()) {
                    continue;
                }
                entityRenderDispatcher.render(e, e.m_20185_() - cam.f_82479_, e.m_20186_() - cam.f_82480_,
                        e.m_20189_() - cam.f_82481_, e.m_146908_(), partialTick, poseStack, buffers, FULL_BRIGHT);
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, partialTick, camera));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, partialTick, camera));
        buffers.endBatch();
        if (!poseStack.clear()) {
            throw new IllegalStateException("Pose stack not empty after the frame");
        }
        return buffers.drawn();
    }
}
