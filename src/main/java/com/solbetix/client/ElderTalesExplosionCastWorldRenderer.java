/*
 * Draws three textured, spinning ground rings over each explosion target in
 * ExplosionCastClientCache, once per frame after translucent blocks. onRenderLevel goes through
 * every cached cast. It skips casts in other dimensions or more than 256 blocks from the camera,
 * and removes expired casts of the current dimension from the cache. For the rest, it eases a
 * shared growth factor from the cast's start and end times and derives a spin angle per layer from
 * game time. It then calls drawFloorCircle once per layer, which emits one camera-relative quad
 * per ring.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * エクスプロージョン詠唱中、ターゲット地点に 3 枚の地面リングを重ねて描く。
 * 外周の大きい順は中 &gt; 下 &gt; 上。
 */
@Mod.EventBusSubscriber(modid = ElderTalesMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ElderTalesExplosionCastWorldRenderer {
	private static final ResourceLocation TEX_LOW = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/ex_plosion_ring_lower.png");
	private static final ResourceLocation TEX_MID = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/ex_plosion_ring_middle.png");
	private static final ResourceLocation TEX_UP = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/ex_plosion_ring_upper.png");

	private static final RenderType LAYER_LOW = RenderType.m_110473_(TEX_LOW);
	private static final RenderType LAYER_MID = RenderType.m_110473_(TEX_MID);
	private static final RenderType LAYER_UP = RenderType.m_110473_(TEX_UP);

	/** 各リングが 1 周するのにかかる tick 数。 */
	private static final float TICKS_PER_REV_LOW = 158F;
	private static final float TICKS_PER_REV_MID = 165F;
	private static final float TICKS_PER_REV_UP = 172F;

	/** 各リングの最大半径。拡大の進み具合は各層共通。 */
	private static final float R_MAX_LOW = 5.0F;
	private static final float R_MAX_MID = 7.0F;
	private static final float R_MAX_UP = 3.0F;

	/**
	 * Height of each ring above the target centre, in blocks.
	 */
	private static final float Y_OFF_LOW = 0.18F;
	private static final float Y_OFF_MID = 2.28F;
	private static final float Y_OFF_UP = 4.05F;

	/**
	 * Light value written on every ring vertex so the rings keep one brightness whatever the
	 * surrounding light.
	 */
	private static final int FULL_BRIGHT = 0x00F000F0;
	/**
	 * Compared against a squared distance, so casts more than 256 blocks from the camera are
	 * culled.
	 */
	private static final double RENDER_CULL_DIST_SQ = 256.0 * 256.0;

	private ElderTalesExplosionCastWorldRenderer() {
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// The event fires for several stages each frame; without this check the rings would be
		// drawn more than once per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
			return;
		}
		var mc = Minecraft.m_91087_();
		var world = mc.f_91073_;
		if (world == null || !world.m_5776_()) {
			return;
		}
		var cam = event.getCamera();
		Vec3 camPos = cam.m_90583_();
		var pose = event.getPoseStack();
		float pt = event.getPartialTick();
		long gt = world.m_46467_();
		var buffers = mc.m_91269_().m_110104_();

		// Expired caster ids are collected here and removed after the loop, not while iterating
		// the cache's values.
		var expired = new ArrayList<UUID>();
		for (var v : ExplosionCastClientCache.all()) {
			// The dimension test comes before the expiry test, so casts in other dimensions stay
			// cached until they are checked from their own dimension.
			if (!world.m_46472_().equals(v.dimension())) {
				continue;
			}
			// Strictly greater: a cast is still drawn on the tick equal to its end time. This runs
			// before the distance cull, so far-off casts still expire.
			if (gt > v.endGameTime()) {
				expired.add(v.casterId());
				continue;
			}
			// Duration is at least one tick so equal start and end times can't divide by zero;
			// progress includes the partial tick and is clamped to 0..1.
			float dur = Math.max(1f, v.endGameTime() - v.startGameTime());
			float prog = Mth.m_14036_((gt + pt - v.startGameTime()) / dur, 0f, 1f);
			// Smoothstep easing over a 6% floor: at prog 0.5, ease is 0.5 and te = 0.06 + 0.94 ×
			// 0.5 = 0.53, giving radii 2.65, 3.71 and 1.59; at prog 0 the rings are 0.3, 0.42 and
			// 0.18.
			float ease = prog * prog * (3f - 2f * prog);
			float scaleMin = 0.06f;
			float te = scaleMin + (1f - scaleMin) * ease;
			float rl = R_MAX_LOW * te;
			float rm = R_MAX_MID * te;
			float ru = R_MAX_UP * te;
			Vec3 c = v.targetCenter();
			if (camPos.m_82557_(c) > RENDER_CULL_DIST_SQ) {
				continue;
			}
			// 回転は拡大の進捗ではなく経過時間で決める
			float t = gt + pt;
			// 公転: 下が最速、上が最も遅い。中層のみ逆回転
			float degLow = (float) Math.toDegrees(t * ((Math.PI * 2) / TICKS_PER_REV_LOW));
			// At t = 158 the lower ring has turned 360°, the middle about 344.7° backwards
			// (158/165 × 360) and the upper about 330.7°.
			float degMid = (float) Math.toDegrees(-t * ((Math.PI * 2) / TICKS_PER_REV_MID));
			float degUp = (float) Math.toDegrees(t * ((Math.PI * 2) / TICKS_PER_REV_UP));

			drawFloorCircle(pose, buffers, LAYER_LOW, camPos, c.f_82479_, c.f_82480_ + Y_OFF_LOW, c.f_82481_, rl, degLow, 255, 210, 200);
			drawFloorCircle(pose, buffers, LAYER_MID, camPos, c.f_82479_, c.f_82480_ + Y_OFF_MID, c.f_82481_, rm, degMid, 255, 230, 210);
			drawFloorCircle(pose, buffers, LAYER_UP, camPos, c.f_82479_, c.f_82480_ + Y_OFF_UP, c.f_82481_, ru, degUp, 255, 200, 190);
		}
		for (UUID id : expired) {
			ExplosionCastClientCache.remove(id);
		}
		// Each layer is submitted once, after every cast has queued its quads.
		buffers.m_109912_(LAYER_LOW);
		buffers.m_109912_(LAYER_MID);
		buffers.m_109912_(LAYER_UP);
	}

	/**
	 * Offsets the world position by the camera, rotates by rotDeg and scales X and Z by radius, so
	 * the unit quad's ±1 corners land radius blocks from the centre; the texture spans the quad
	 * once and all four vertices share the tint, an upward normal and FULL_BRIGHT.
	 */
	private static void drawFloorCircle(PoseStack pose, MultiBufferSource.BufferSource buffers, RenderType layer, Vec3 camPos,
			double wx, double wy, double wz, float radius, float rotDeg, int cr, int cg, int cb) {
		pose.m_85836_();
		double px = wx - camPos.f_82479_;
		double py = wy - camPos.f_82480_;
		double pz = wz - camPos.f_82481_;
		pose.m_85837_(px, py, pz);
		pose.m_252781_(Axis.f_252436_.m_252977_(rotDeg));
		pose.m_85841_(radius, 1.0F, radius);
		PoseStack.Pose last = pose.m_85850_();
		Matrix4f mat = last.m_252922_();
		Matrix3f nrm = last.m_252943_();
		VertexConsumer vc = buffers.m_6299_(layer);
		vc.m_252986_(mat, -1.0f, 0.0f, -1.0f).m_6122_(cr, cg, cb, 255).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		vc.m_252986_(mat, 1.0f, 0.0f, -1.0f).m_6122_(cr, cg, cb, 255).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		vc.m_252986_(mat, 1.0f, 0.0f, 1.0f).m_6122_(cr, cg, cb, 255).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		vc.m_252986_(mat, -1.0f, 0.0f, 1.0f).m_6122_(cr, cg, cb, 255).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(FULL_BRIGHT).m_252939_(nrm, 0.0f, 1.0f, 0.0f).m_5752_();
		pose.m_85849_();
	}
}
