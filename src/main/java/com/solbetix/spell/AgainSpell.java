/*
 * Instant fire-school spell that, for a ServerPlayer caster on the branch where level.m_5776_() is
 * false, captures pos, the dimension key, yRot, xRot, hp, mana and an end tick, runs the base
 * cast, and then hands the record to SpellBuffState.putAgain. Any other caster, and the m_5776_()
 * branch, get only the base cast. Cooldown and mana cost come from ElderTalesConfig through
 * BaseElderTalesSpell.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellBuffState;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AgainSpell extends BaseElderTalesSpell {
	/**
	 * LEGENDARY becomes both the min and max rarity in the base class, and the fire resource picks
	 * the school. The base getSpellCooldown reads SPELL_AGAIN_COOLDOWN_SECONDS rather than the 300
	 * set here.
	 */
	private final DefaultConfig config = new DefaultConfig()
			.setMinRarity(SpellRarity.LEGENDARY)
			.setSchoolResource(SchoolRegistry.FIRE_RESOURCE)
			.setMaxLevel(1)
			.setCooldownSeconds(300.0)
			.build();

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "again");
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
		return ElderTalesConfig.SPELL_AGAIN_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_AGAIN_MANA.get();
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		if (level.m_5776_()) {
			super.onCast(level, spellLevel, caster, castSource, magicData);
			return;
		}

		if (!(caster instanceof ServerPlayer sp)) {
			super.onCast(level, spellLevel, caster, castSource, magicData);
			return;
		}

		// Snapshot taken before the base cast so the record holds the pre-cast state
		Vec3 pos = sp.m_20182_();
		float hp = sp.m_21223_();
		float mana = magicData.getMana();
		float yRot = sp.m_146908_();
		float xRot = sp.m_146909_();
		// The end value is the current level.m_46467_() value plus the configured seconds at 20
		// per second. For example, 1000 plus 30 s gives 1000 + 600 = 1600.
		long end = level.m_46467_() + (long) ElderTalesConfig.SPELL_AGAIN_DURATION_SECONDS.get() * 20L;

		super.onCast(level, spellLevel, caster, castSource, magicData);

		// The dimension key (m_46472_) is stored alongside the position.
		SpellBuffState.putAgain(sp, new SpellBuffState.AgainRecord(
				pos, level.m_46472_(), yRot, xRot, hp, mana, end));
	}
}
