/*
 * Draws a flat, slowly turning red circle with the trap_mahoujin texture above each block marked
 * in AgainRecordMarkerClientCache. Only markers in the current dimension and within 256 blocks of
 * the camera are drawn. The handler listens to the Forge level render event and acts only at the
 * AFTER_TRANSLUCENT_BLOCKS stage. It computes one rotation angle per frame from game time plus
 * partial tick. Every quad goes into one shared buffer for a single render type, which is flushed
 * once after the loop.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = ElderTalesMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ElderTalesAgainRecordWorldRenderer {
    private static final ResourceLocation TEX =
            new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/trap_mahoujin.png");
    /** 半径 0.5 ブロック */
    private static final float RADIUS_BLOCKS = 0.5F;
    /** ゆっくり（約12秒/回転） */
    private static final float ROTATION_RADIANS_PER_TICK = 0.02617994F;
    /**
     * The maximum packed light value, given to every vertex so the circle's brightness does not
     * follow the world's light level.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Kept squared so it can be compared with a squared distance without a square root. 256 × 256
     * = 65536, which means 256 blocks.
     */
    private static final double RENDER_CULL_DIST_SQ = 256.0 * 256.0;

    private ElderTalesAgainRecordWorldRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once for each stage every frame. Without this check the circles would be
        // drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;
        // Skips when no client level is loaded or when m_5776_ returns false.
        if (level == null || !level.m_5776_()) {
            return;
        }

        ResourceKey<Level> here = level.m_46472_();
        Camera cam = event.getCamera();
        Vec3 camPos = cam.m_90583_();
        PoseStack pose = event.getPoseStack();
        float pt = event.getPartialTick();
        long gt = level.m_46467_();
        // Example: gt 240 and pt 0.5 give 240.5 × 0.02617994 ≈ 6.296 rad, or 360.75°, just past
        // one full turn. Adding pt keeps the spin smooth between ticks.
        float rotDeg = (float) Math.toDegrees((gt + pt) * ROTATION_RADIANS_PER_TICK);

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // One render type is built per frame and shared by every marker, so all circles land in
        // the same buffer.
        RenderType layer = RenderType.m_110473_(TEX);

        for (var e : AgainRecordMarkerClientCache.entries()) {
            var v = e.getValue();
            // Markers in other dimensions are skipped, since their positions belong to another
            // world.
            if (!here.equals(v.dimension())) {
                continue;
            }
            BlockPos pos = v.pos();
            Vec3 tc = Vec3.m_82512_(pos);
            // The squared distance from the camera to the marker's Vec3 is tested against
            // RENDER_CULL_DIST_SQ, so markers beyond 256 blocks are not drawn.
            if (camPos.m_82557_(tc) > RENDER_CULL_DIST_SQ) {
                continue;
            }

            drawRedFloorCircle(pose, buffers, layer, camPos, pos, rotDeg);
        }
        // m_109912_ is called once for the shared render type after the loop, so all circles go
        // out together rather than one call per marker.
        buffers.m_109912_(layer);
    }

    /**
     * Builds one textured quad of four vertices at the block, in camera-relative coordinates. It
     * is rotated by rotDeg through Axis.f_252436_ and scaled in x and z so its corners at ±1 land
     * at ±RADIUS_BLOCKS. The pose is pushed on entry and popped on exit, so the caller's pose is
     * unchanged for the next marker.
     */
    private static void drawRedFloorCircle(PoseStack pose, MultiBufferSource.BufferSource buffers, RenderType layer, Vec3 camPos, BlockPos pos, float rotDeg) {
        pose.m_85836_();
        /* ブロック上面より少し上 */
        double px = pos.m_123341_() + 0.5 - camPos.f_82479_;
        double py = pos.m_123342_() + 1.02 - camPos.f_82480_;
        double pz = pos.m_123343_() + 0.5 - camPos.f_82481_;
        // Subtracting camPos makes the position relative to the camera. Example: block x 10 with
        // camera x 12.3 gives 10 + 0.5 − 12.3 = −1.8.
        pose.m_85837_(px, py, pz);
        pose.m_252781_(Axis.f_252436_.m_252977_(rotDeg));
        // Scaling x and z by 0.5 turns the ±1 corners into a one-block-wide square of radius 0.5.
        // y stays 1 because the quad is flat at y 0.
        pose.m_85841_(RADIUS_BLOCKS, 1.0F, RADIUS_BLOCKS);

        PoseStack.Pose last = pose.m_85850_();
        Matrix4f mat = last.m_252922_();
        Matrix3f nrm = last.m_252943_();
        VertexConsumer vc = buffers.m_6299_(layer);
        // The colour 255, 55, 55 is red. Alpha 235 out of 255 leaves it slightly see-through.
        int r = 255;
        int g = 55;
        int b = 55;
        int a = 235;
        // Corners run (−1,−1), (1,−1), (1,1), (−1,1), with texture coordinates (0,0), (1,0),
        // (1,1), (0,1), so the whole texture maps once. The normal points along +y.
        vc.m_252986_(mat, -1.0F, 0.0F, -1.0F).m_6122_(r, g, b, a).m_7421_(0.0F, 0.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0F, 1.0F, 0.0F).m_5752_();
        vc.m_252986_(mat, 1.0F, 0.0F, -1.0F).m_6122_(r, g, b, a).m_7421_(1.0F, 0.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0F, 1.0F, 0.0F).m_5752_();
        vc.m_252986_(mat, 1.0F, 0.0F, 1.0F).m_6122_(r, g, b, a).m_7421_(1.0F, 1.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0F, 1.0F, 0.0F).m_5752_();
        vc.m_252986_(mat, -1.0F, 0.0F, 1.0F).m_6122_(r, g, b, a).m_7421_(0.0F, 1.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0F, 1.0F, 0.0F).m_5752_();
        pose.m_85849_();
    }
}
