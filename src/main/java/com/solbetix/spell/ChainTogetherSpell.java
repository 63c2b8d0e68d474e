/*
 * Instant fire-school spell. After the base cast, a ServerPlayer caster on the branch where
 * level.m_5776_() is false searches with TargetingUtil within CHAIN_TOGETHER_RANGE. It hands the
 * link to SpellRuntimeData.startChainTogether and, on a ServerLevel, spawns the cast visuals.
 * Every early return comes after super.onCast, so a cast that finds no target has still gone
 * through the base cast.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.ChainTogetherSpellEffects;
import com.solbetix.util.TargetingUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Links the casting player to a living target other than the caster within the configured range;
 * the link itself is tracked by {@link com.solbetix.runtime.SpellRuntimeData}.
 */
public class ChainTogetherSpell extends BaseElderTalesSpell {
	private final DefaultConfig config = new DefaultConfig()
			.setMinRarity(SpellRarity.LEGENDARY)
			.setSchoolResource(SchoolRegistry.FIRE_RESOURCE)
			.setMaxLevel(1)
			.setCooldownSeconds(60.0)
			.build();

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "chain_together");
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return config;
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
	}

	@Override
	protected double getConfigurableCooldownSeconds() {
		return ElderTalesConfig.SPELL_CHAIN_TOGETHER_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_CHAIN_TOGETHER_MANA.get();
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		super.onCast(level, spellLevel, caster, castSource, magicData);
		if (level.m_5776_()) {
			return;
		}
		if (!(caster instanceof ServerPlayer sp)) {
			return;
		}
		// The range is read from config on each cast, so a changed CHAIN_TOGETHER_RANGE applies to
		// the next cast.
		LivingEntity target = TargetingUtil.findLivingTarget(caster, ElderTalesConfig.CHAIN_TOGETHER_RANGE.get());
		if (target == null || target == caster) {
			return;
		}
		// The target is passed as both the second and third argument. The visuals below run only
		// once this call has been made, never for a missed or self target.
		SpellRuntimeData.startChainTogether(sp, target, target);
		if (level instanceof ServerLevel serverLevel) {
			ChainTogetherSpellEffects.spawnHeatSurgeStyleCast(serverLevel, caster, 6.5f);
		}
	}
}
