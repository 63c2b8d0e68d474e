/*
 * An instant evocation spell that records a molecular state for a player caster in SpellBuffState,
 * ending a configured number of seconds after the cast. Every path through onCast calls the base
 * onCast exactly once. The record is stored only when level.m_5776_() is false and the caster is a
 * ServerPlayer.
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

/**
 * 我・分子の構築: プレイヤー術者に分子状態を一定時間付与する。
 */
public class MolecularConstructionSpell extends BaseElderTalesSpell {

    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(120)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "molecular_construction");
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
        return ElderTalesConfig.SPELL_MOLECULAR_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_MOLECULAR_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        if (level.m_5776_()) {
            super.onCast(level, spellLevel, caster, castSource, magicData);
            return;
        }
        // Non-player casters still run the base onCast but gain no state, since the record is
        // stored against a ServerPlayer.
        if (!(caster instanceof ServerPlayer sp)) {
            super.onCast(level, spellLevel, caster, castSource, magicData);
            return;
        }
        super.onCast(level, spellLevel, caster, castSource, magicData);
        // The int seconds are widened before multiplying by 20, so the product cannot overflow
        // int. For example, 45 seconds at tick 2000 gives 2900.
        long end = level.m_46467_() + (long) ElderTalesConfig.SPELL_MOLECULAR_DURATION_SECONDS.get() * 20L;
        // The record's second value starts at -1L; its meaning is handled in SpellBuffState.
        SpellBuffState.putMolecular(sp, new SpellBuffState.MolecularRecord(end, -1L));
    }
}
