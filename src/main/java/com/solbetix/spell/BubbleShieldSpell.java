/*
 * Instant evocation spell that runs the base cast first and then, unless level.m_5776_() is true,
 * calls SpellRuntimeData.applyBubbleShield on the caster. The caster may be any LivingEntity, not
 * only a player. The level cap, rarity and school come from the config field through
 * BaseElderTalesSpell, while cooldown and mana come from ElderTalesConfig.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BubbleShieldSpell extends BaseElderTalesSpell {
	private final DefaultConfig config = new DefaultConfig()
			.setMinRarity(SpellRarity.LEGENDARY)
			.setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
			.setMaxLevel(1)
			.setCooldownSeconds(15.0)
			.build();

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "bubble_shield");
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
		return ElderTalesConfig.SPELL_BUBBLE_SHIELD_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_BUBBLE_SHIELD_MANA.get();
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		super.onCast(level, spellLevel, caster, castSource, magicData);
		// The base cast has already run before this check, so both branches get it. Only the
		// shield depends on m_5776_() being false.
		if (level.m_5776_()) {
			return;
		}
		SpellRuntimeData.applyBubbleShield(caster);
	}
}
