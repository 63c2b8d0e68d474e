package com.solbetix.spell;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;

/**
 * Shared {@link AbstractSpell} wiring: max level and min/max rarity from {@link #getDefaultConfig()},
 * school resolved from its {@code schoolResource} through {@link SchoolRegistry} (evocation as fallback).
 * Cast start sound is the resolved school's cast sound; cooldown and mana cost come from the subclass.
 */
public abstract class BaseElderTalesSpell extends AbstractSpell {

	/**
	 * The maximum level comes straight from the default config, which every spell here sets to 1.
	 */
	@Override
	public int getMaxLevel() {
		return getDefaultConfig().maxLevel;
	}

	@Override
	public int getMinRarity() {
		SpellRarity r = getDefaultConfig().minRarity;
		// A config with no minimum rarity counts as COMMON.
		return r != null ? r.getValue() : SpellRarity.COMMON.getValue();
	}

	@Override
	public int getMaxRarity() {
		// Minimum and maximum are the same, so each spell exists at exactly one rarity.
		return getMinRarity();
	}

	@Override
	public SchoolType getSchoolType() {
		SchoolType t = SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
		// An unresolved school resource falls back to evocation, so this never returns null.
		return t != null ? t : SchoolRegistry.EVOCATION.get();
	}

	@Override
	public Optional<SoundEvent> getCastStartSound() {
		return Optional.of(getSchoolType().getCastSound());
	}

	@Override
	public int getSpellCooldown() {
		// Seconds are rounded up to whole ticks: 300 s gives 6000 ticks, and 0.01 s still gives 1
		// tick.
		return (int) Math.ceil(getConfigurableCooldownSeconds() * 20.0);
	}

	@Override
	public int getManaCost(int spellLevel) {
		// The spell level is ignored, so every level costs the configured mana.
		return getConfigurableManaCost();
	}

	protected abstract double getConfigurableCooldownSeconds();

	protected abstract int getConfigurableManaCost();
}
