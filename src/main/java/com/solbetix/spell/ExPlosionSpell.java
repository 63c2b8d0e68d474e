/*
 * Legendary fire-school long cast aimed with SpellAimUtil.raycastLivingOrBlock. The raycast is
 * repeated at pre-cast, on each cast tick and at release, so the aim point follows the caster.
 * Pre-cast starts the synced visual and chant through ExplosionCastSync, and each tick adds
 * converging particles and a visual update. On release it empties the caster's mana, damages
 * filtered living entities in a sphere with damage scaled by that mana, and applies three self
 * effects.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.ExplosionCastSync;
import com.solbetix.registry.ElderTalesSounds;
import com.solbetix.spell.fx.ExPlosionSpellEffects;
import com.solbetix.spell.fx.ExplosionImpactEffects;
import com.solbetix.util.SpellAimUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ExPlosionSpell extends BaseElderTalesSpell {
	private final DefaultConfig config = new DefaultConfig()
			.setMinRarity(SpellRarity.LEGENDARY)
			.setSchoolResource(SchoolRegistry.FIRE_RESOURCE)
			.setMaxLevel(1)
			.setCooldownSeconds(300.0)
			.build();

	public ExPlosionSpell() {
		this.castTime = 200;
	}

	@Override
	public int getCastTime(int spellLevel) {
		// For example, 9.97 s gives ceil(199.4) = 200 ticks.
		double sec = ElderTalesConfig.SPELL_EX_PLOSION_CAST_SECONDS.get();
		return (int) Math.ceil(sec * 20.0);
	}

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "ex_plosion");
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return config;
	}

	@Override
	public CastType getCastType() {
		return CastType.LONG;
	}

	@Override
	protected double getConfigurableCooldownSeconds() {
		return ElderTalesConfig.SPELL_EX_PLOSION_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_EX_PLOSION_MANA.get();
	}

	@Override
	public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
		if (!(entity instanceof ServerPlayer sp)) {
			return false;
		}
		int minMana = ElderTalesConfig.SPELL_EX_PLOSION_MANA.get();
		if (playerMagicData.getMana() < minMana) {
			return false;
		}
		double range = ElderTalesConfig.SPELL_EX_PLOSION_AIM_RANGE.get();
		return SpellAimUtil.raycastLivingOrBlock(sp, range).isPresent();
	}

	@Override
	public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
		super.onServerPreCast(level, spellLevel, entity, playerMagicData);
		if (level.m_5776_() || !(entity instanceof ServerPlayer sp)) {
			return;
		}
		double range = ElderTalesConfig.SPELL_EX_PLOSION_AIM_RANGE.get();
		Optional<SpellAimUtil.AimResult> aim = SpellAimUtil.raycastLivingOrBlock(sp, range);
		if (aim.isEmpty()) {
			return;
		}
		Vec3 pos = aimCenter(aim.get());
		int eff = getEffectiveCastTime(spellLevel, entity);
		ExplosionCastSync.onCastVisualStart(sp, pos, level.m_46467_(), eff);
		level.m_6263_(null, pos.f_82479_, pos.f_82480_ + 5.35, pos.f_82481_, ElderTalesSounds.EX_PLOSION_CHANT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	@Override
	public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
		if (level.m_5776_() || !(entity instanceof ServerPlayer sp)) {
			return;
		}
		double range = ElderTalesConfig.SPELL_EX_PLOSION_AIM_RANGE.get();
		Optional<SpellAimUtil.AimResult> aim = SpellAimUtil.raycastLivingOrBlock(sp, range);
		// A miss on a tick only skips that tick's particles and visual update; the cast itself
		// continues.
		if (aim.isEmpty()) {
			return;
		}
		Vec3 center = aimCenter(aim.get());
		ExPlosionSpellEffects.spawnExplosionTopConvergeParticles(level, center, level.m_46467_());
		ExplosionCastSync.onCastVisualTick(sp, center);
	}

	@Override
	public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
		if (entity instanceof ServerPlayer sp) {
			// A cancelled cast ends the visual here. A completed one only discards metadata stored
			// under the player's m_20148_() value. The base completion runs last in both cases.
			if (cancelled) {
				ExplosionCastSync.finishExplosionCastVisual(sp);
			} else {
				ExplosionCastSync.discardMetaIfAny(sp.m_20148_());
			}
		}
		super.onServerCastComplete(level, spellLevel, entity, playerMagicData, cancelled);
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
		if (level.m_5776_()) {
			super.onCast(level, spellLevel, entity, castSource, playerMagicData);
			return;
		}
		if (!(entity instanceof ServerPlayer sp)) {
			super.onCast(level, spellLevel, entity, castSource, playerMagicData);
			return;
		}

		// manaPool is read before the base cast so the damage reflects the mana held at release.
		float manaPool = playerMagicData.getMana();
		int minMana = ElderTalesConfig.SPELL_EX_PLOSION_MANA.get();
		// Below the minimum the method returns without even the base cast, so there is no damage,
		// no drain and no self effect.
		if (manaPool < minMana) {
			return;
		}

		super.onCast(level, spellLevel, entity, castSource, playerMagicData);

		// The whole mana pool is consumed
		playerMagicData.setMana(0.0F);
		// The visual ends before the raycast, so it stops even when the aim now misses. The mana
		// is already zero either way.
		ExplosionCastSync.finishExplosionCastVisual(sp);

		double range = ElderTalesConfig.SPELL_EX_PLOSION_AIM_RANGE.get();
		Optional<SpellAimUtil.AimResult> aim = SpellAimUtil.raycastLivingOrBlock(sp, range);
		if (aim.isEmpty()) {
			return;
		}

		// Base damage plus 7 per full 25 mana above the minimum
		int mp = (int) Math.floor(manaPool);
		// The integer division happens before the multiply. With minMana 100 and a pool of 180.6,
		// mp is 180, 80 / 25 = 3, and the damage is 50 + 21 = 71. The bonus is never negative here
		// because manaPool is at least minMana.
		float damage = 50.0F + (mp - minMana) / 25 * 7.0F;

		double r = ElderTalesConfig.SPELL_EX_PLOSION_SPHERE_RADIUS.get();
		Vec3 center = aimCenter(aim.get());

		ExplosionImpactEffects.playAt(level, center);

		AABB box = new AABB(
				center.f_82479_ - r, center.f_82480_ - r, center.f_82481_ - r,
				center.f_82479_ + r, center.f_82480_ + r, center.f_82481_ + r);
		// The box is a cube of half-width r; the check against r2 below trims it to a sphere. The
		// caster is excluded by the filter.
		List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e != sp && e.m_6084_() && !e.m_5833_());
		double r2 = r * r;
		for (LivingEntity t : list) {
			if (t.m_20182_().m_82557_(center) > r2) {
				continue;
			}
			t.m_6469_(getDamageSource(sp), damage);
		}

		// Each duration is the configured seconds times 20. f_19597_ uses amplifier 2 and the
		// other two use amplifier 0.
		int w = ElderTalesConfig.SPELL_EX_PLOSION_SELF_WEAKNESS_SECONDS.get() * 20;
		int s = ElderTalesConfig.SPELL_EX_PLOSION_SELF_SLOWNESS_SECONDS.get() * 20;
		int b = ElderTalesConfig.SPELL_EX_PLOSION_SELF_BLINDNESS_SECONDS.get() * 20;
		sp.m_7292_(new MobEffectInstance(MobEffects.f_19613_, w, 0));
		sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, s, 2));
		sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, b, 0));
	}

	private static Vec3 aimCenter(SpellAimUtil.AimResult a) {
		// An entity hit uses the entity's position; a block hit uses hitPos.
		return a.entity != null ? a.entity.m_20182_() : a.hitPos;
	}
}
