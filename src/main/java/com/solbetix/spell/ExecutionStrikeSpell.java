/*
 * Instant ender-school spell registered under the path assassinate. After the base cast, and only
 * when level.m_5776_() is false and the level is a ServerLevel, it spawns a cast ring around the
 * caster and then calls SpellRuntimeData.armExecutionStrike. Any LivingEntity caster qualifies.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.ExecutionStrikeSpellEffects;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ExecutionStrikeSpell extends BaseElderTalesSpell {
	/**
	 * The base getSpellCooldown reads SPELL_ASSASSINATE_COOLDOWN_SECONDS instead of the 60 s set
	 * here, so 60 configured seconds means 1200 ticks.
	 */
	private final DefaultConfig config = new DefaultConfig()
			.setMinRarity(SpellRarity.LEGENDARY)
			.setSchoolResource(SchoolRegistry.ENDER_RESOURCE)
			.setMaxLevel(1)
			.setCooldownSeconds(60.0)
			.build();

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "assassinate");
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
		return ElderTalesConfig.SPELL_ASSASSINATE_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_ASSASSINATE_MANA.get();
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		super.onCast(level, spellLevel, caster, castSource, magicData);
		// The pattern variable sl is needed only by the ring effect; arming takes just the caster.
		if (level.m_5776_() || !(level instanceof ServerLevel sl)) {
			return;
		}
		ExecutionStrikeSpellEffects.spawnCastRing(sl, caster);
		SpellRuntimeData.armExecutionStrike(caster);
	}
}
