/*
 * Holy-school long cast whose cast time is the configured seconds turned into ticks and rounded
 * up. When the cast finishes and level.m_5776_() is false, it queries living entities in a box
 * around the caster. It drops the caster, allies and those failing m_6084_(), keeps those within
 * the configured radius of the caster's position, and gives each a MobEffects.f_19619_ instance
 * for the configured seconds.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.util.AllyUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DiscoverySpell extends BaseElderTalesSpell {
	private final DefaultConfig config = new DefaultConfig()
			.setMinRarity(SpellRarity.LEGENDARY)
			.setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
			.setMaxLevel(1)
			.setCooldownSeconds(300.0)
			.build();

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "discovery");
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
	public int getCastTime(int spellLevel) {
		// Rounding up means fractional seconds never shorten the cast: 2.5 s gives 50 ticks, 2.51
		// s gives ceil(50.2) = 51.
		return (int) Math.ceil(ElderTalesConfig.SPELL_DISCOVERY_CAST_SECONDS.get() * 20.0);
	}

	@Override
	protected double getConfigurableCooldownSeconds() {
		return ElderTalesConfig.SPELL_DISCOVERY_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_DISCOVERY_MANA.get();
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		super.onCast(level, spellLevel, caster, castSource, magicData);
		if (level.m_5776_()) {
			return;
		}
		double r = ElderTalesConfig.SPELL_DISCOVERY_RADIUS.get();
		Vec3 c = caster.m_20182_();
		AABB box = caster.m_20191_().m_82400_(r);
		// For example, 30 configured seconds gives 600 ticks; the effect is applied at amplifier
		// 0.
		int glowTicks = ElderTalesConfig.SPELL_DISCOVERY_GLOW_SECONDS.get() * 20;
		// Non-allied living entities within the radius start glowing
		for (LivingEntity e : level.m_45976_(LivingEntity.class, box)) {
			if (!e.m_6084_() || e.m_7306_(caster) || AllyUtil.isAllyOrSelf(caster, e)) {
				continue;
			}
			// The box query can return entities in its corners, so m_82557_ is compared with r
			// squared to keep only those within r of c. With r = 16, an offset of (12, 0, 12)
			// gives 288 > 256 and is skipped.
			if (e.m_20182_().m_82557_(c) > r * r) {
				continue;
			}
			e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, glowTicks, 0, false, true, true));
		}
	}
}
