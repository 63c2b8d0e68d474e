/*
 * Draws a spinning magic-circle texture flat on the ground for each trap in TrapClientCache, once
 * per frame after translucent blocks. onRenderLevel computes one shared angle from game time and
 * skips traps in other dimensions or beyond 256 blocks. After the loop it removes expired traps of
 * the current dimension from the cache. For each remaining trap it calls drawFloorCircle, which
 * places a quad sized by the trap's horizontal radius just above the trap's block.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * {@link TrapClientCache} に載っているトラップの魔法陣を地面に描く。
 */
@Mod.EventBusSubscriber(modid = ElderTalesMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ElderTalesTrapWorldRenderer {
	private static final ResourceLocation TEX = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/trap_mahoujin.png");
	/** 200 tick（約 10 秒）で 1 周する速さ: PI / 100 */
	private static final float ROTATION_RADIANS_PER_TICK = 0.03141593F;
	/** 周囲の明るさに関係なく最大輝度で描く */
	private static final int FULL_BRIGHT = 0x00F000F0;
	/** 256 ブロックより離れたトラップは描かない */
	private static final double RENDER_CULL_DIST_SQ = 256.0 * 256.0;

	private ElderTalesTrapWorldRenderer() {
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// The event fires for several stages per frame; this keeps the circles to one draw per
		// frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		Level world = mc.f_91073_;
		if (world == null || !world.m_5776_()) {
			return;
		}
		var cam = event.getCamera();
		Vec3 camPos = cam.m_90583_();
		PoseStack pose = event.getPoseStack();
		float pt = event.getPartialTick();
		long gt = world.m_46467_();
		// Every trap shares this angle. The modulo is taken in double before the float cast, so
		// large game times keep fractional degrees; at gt = 100 the angle is 100 × π/100 rad =
		// 180°.
		float rotDeg = (float) (Math.toDegrees((gt + (double) pt) * ROTATION_RADIANS_PER_TICK) % 360.0);

		var buffers = mc.m_91269_().m_110104_();
		RenderType layer = RenderType.m_110473_(TEX);
		// Trap ids are removed after the loop, not while iterating the cache.
		var expiredHere = new ArrayList<UUID>();
		for (TrapClientCache.TrapVisual t : TrapClientCache.all()) {
			if (!world.m_46472_().equals(t.dimension())) {
				continue;
			}
			// A trap is still drawn on the tick equal to its expiry time. Expiry is checked before
			// the distance cull, so distant traps in this dimension are still removed.
			if (gt > t.expireGameTime()) {
				expiredHere.add(t.id());
				continue;
			}
			// The squared distance from the camera to a Vec3 built from the trap's block position
			// is compared with RENDER_CULL_DIST_SQ.
			Vec3 tc = Vec3.m_82512_(t.center());
			if (camPos.m_82557_(tc) > RENDER_CULL_DIST_SQ) {
				continue;
			}
			drawFloorCircle(pose, buffers, layer, camPos, t.center(), t.horizontalRadius(), rotDeg);
		}
		for (UUID id : expiredHere) {
			TrapClientCache.remove(id);
		}
		// The layer is submitted once, after all traps have queued their quads.
		buffers.m_109912_(layer);
	}

	/** ブロック上面に水平な円を、{@code rotDeg} でワールド Y 軸中心に回転して描く */
	private static void drawFloorCircle(PoseStack pose, MultiBufferSource.BufferSource buffers, RenderType layer, Vec3 camPos, BlockPos pos, float radius, float rotDeg) {
		pose.m_85836_();
		// +0.5 centres the quad on the block in X and Z, and +1.02 lifts it just above the block's
		// top face; all three offsets are relative to the camera.
		double px = pos.m_123341_() + 0.5 - camPos.f_82479_;
		double py = pos.m_123342_() + 1.02 - camPos.f_82480_;
		double pz = pos.m_123343_() + 0.5 - camPos.f_82481_;
		pose.m_85837_(px, py, pz);
		pose.m_252781_(Axis.f_252436_.m_252977_(rotDeg));
		// X and Z scale by radius so the ±1 corners reach radius blocks from the centre; Y stays 1
		// because the quad is flat.
		pose.m_85841_(radius, 1.0F, radius);
		PoseStack.Pose last = pose.m_85850_();
		Matrix4f mat = last.m_252922_();
		Matrix3f nrm = last.m_252943_();
		VertexConsumer vc = buffers.m_6299_(layer);
		int c = 255;
		int a = 240; // わずかに透明
		// 四隅 (UV)
		vc.m_252986_(mat, -1.0f, 0.0f, -1.0f).m_6122_(c, c, c, a).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		vc.m_252986_(mat, 1.0f, 0.0f, -1.0f).m_6122_(c, c, c, a).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		vc.m_252986_(mat, 1.0f, 0.0f, 1.0f).m_6122_(c, c, c, a).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		vc.m_252986_(mat, -1.0f, 0.0f, 1.0f).m_6122_(c, c, c, a).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		pose.m_85849_();
	}
}
