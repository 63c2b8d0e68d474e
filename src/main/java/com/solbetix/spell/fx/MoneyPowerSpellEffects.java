/*
 * Throws emerald item particles in a single pass from 16 points on a 1.25-radius circle at the
 * caster's feet, one particle per point.
 */
package com.solbetix.spell.fx;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * 财富之力：用绿宝石物品粒子（{@link ItemParticleOption}）绕施法者一圈向四周抛洒。
 */
public final class MoneyPowerSpellEffects {

	/** 环上采点数（与圆周角步长一致） */
	private static final int RING_STEPS = 16;
	/** 以脚底为心的环线半径（方块） */
	private static final float RADIUS = 1.25F;

	/**
	 * Built once in a static field and shared by every call.
	 */
	private static final ItemParticleOption EMERALD_ITEM = new ItemParticleOption(
			ParticleTypes.f_123752_, new ItemStack(Items.f_42616_));

	private MoneyPowerSpellEffects() {
	}

	/**
	 * 在服务端，以施法者脚下为中心画一圈环；
	 * 偏移为 0，速度参数决定粒子的初速度大小，实现「向四周泼洒」。
	 */
	public static void spawnCastRing(ServerLevel level, LivingEntity caster) {
		Vec3 pos = caster.m_20182_();
		// 360 / 16 gives 22.5 degrees between points.
		double stepDeg = 360.0D / RING_STEPS;
		for (int i = 0; i < RING_STEPS; i++) {
			double rad = Math.toRadians(i * stepDeg);
			double x = pos.f_82479_ + Math.cos(rad) * RADIUS;
			double y = pos.f_82480_;
			double z = pos.f_82481_ + Math.sin(rad) * RADIUS;
			level.m_8767_(EMERALD_ITEM, x, y, z, 1, 0, 0, 0, 0.1);
		}
	}
}
