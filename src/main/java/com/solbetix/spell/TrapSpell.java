/*
 * Defines a long-cast, single-level evocation spell that places a trap on the block the casting
 * player is looking at. checkPreCastConditions rejects non-player casters and any cast with no
 * block within the configured reach. onCast repeats the raycast when the cast completes and builds
 * a TrapState from a fresh UUID, the caster's m_20148_(), the hit position, an expiry tick and the
 * dimension. It stores that state in SpellRuntimeData, then broadcasts it through TrapSync.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.TrapSync;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.util.SpellAimUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Place a trap on a block using a raycast.
 */
public class TrapSpell extends BaseElderTalesSpell {

	/**
	 * Built once; defaults are legendary rarity, one level and a 30-second cooldown.
	 */
	private final DefaultConfig config;

	public TrapSpell() {
		this.config = new DefaultConfig()
				.setMinRarity(SpellRarity.LEGENDARY)
				.setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
				.setMaxLevel(1)
				.setCooldownSeconds(30.0D)
				.build();
	}

	@Override
	public int getCastTime(int spellLevel) {
		// Seconds become ticks at 20 per second, rounded up, so 1.5 s gives 30 ticks and 1.01 s
		// gives ceil(20.2) = 21.
		double sec = ElderTalesConfig.SPELL_TRAP_CAST_SECONDS.get();
		return (int) Math.ceil(sec * 20.0D);
	}

	@Override
	public ResourceLocation getSpellResource() {
		return new ResourceLocation(ElderTalesMod.MODID, "trap");
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return this.config;
	}

	@Override
	public CastType getCastType() {
		return CastType.LONG;
	}

	@Override
	protected double getConfigurableCooldownSeconds() {
		return ElderTalesConfig.SPELL_TRAP_COOLDOWN_SECONDS.get();
	}

	@Override
	protected int getConfigurableManaCost() {
		return ElderTalesConfig.SPELL_TRAP_MANA.get();
	}

	@Override
	public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
		if (!(entity instanceof ServerPlayer sp)) {
			return false;
		}
		double reach = ElderTalesConfig.SPELL_TRAP_BLOCK_REACH.get();
		// Only whether a block is hit matters here; the position itself is looked up again in
		// onCast.
		return SpellAimUtil.raycastBlock(sp, reach).isPresent();
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
		super.onCast(level, spellLevel, entity, castSource, playerMagicData);
		if (level.m_5776_()) {
			return;
		}
		if (!(entity instanceof ServerPlayer sp)) {
			return;
		}
		double reach = ElderTalesConfig.SPELL_TRAP_BLOCK_REACH.get();
		// The aim may have moved during the long cast, so the block is raycast again, and the cast
		// does nothing further if nothing is hit now.
		BlockPos center = SpellAimUtil.raycastBlock(sp, reach).orElse(null);
		if (center == null) {
			return;
		}
		UUID id = UUID.randomUUID();
		int maxSec = ElderTalesConfig.SPELL_TRAP_MAX_DURATION_SECONDS.get();
		// maxSec * 20L is computed as a long, so a large configured duration cannot overflow int;
		// 60 s adds 1200 ticks to level.m_46467_().
		long expire = level.m_46467_() + maxSec * 20L;
		SpellRuntimeData.TrapState state = new SpellRuntimeData.TrapState(
				id,
				sp.m_20148_(),
				center.m_7949_(),
				expire,
				level.m_46472_());
		SpellRuntimeData.addTrap(state);
		TrapSync.broadcastAdd((ServerLevel) level, state);
	}
}
