package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.network.BlackWingsSync;
import com.solbetix.runtime.SpellRuntimeData;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Instant spell. The caster grows black wings until a shared end tick: slow falling and speed for
 * the duration, and needle attacks by left click on air. ElderTalesEvents ends the wings and
 * fires the needles.
 */
public class BlackWingsSpell extends BaseElderTalesSpell {

    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.BLOOD_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(60.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "black_wings");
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
        return ElderTalesConfig.SPELL_BLACK_WINGS_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_BLACK_WINGS_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        super.onCast(level, spellLevel, caster, castSource, magicData);
        if (level.m_5776_()) {
            return;
        }
        // Non-player casters complete the cast with no effect.
        if (caster instanceof ServerPlayer sp) {
            // 45 s gives 900 ticks; the effects last exactly until the wings' end tick.
            int ticks = ElderTalesConfig.SPELL_BLACK_WINGS_DURATION_SECONDS.get() * 20;
            long end = level.m_46467_() + ticks;
            SpellRuntimeData.putBlackWings(sp, new SpellRuntimeData.BlackWingsState(end));
            // onPlayerTickBlackWingsEnd removes these two when the end tick is reached.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19591_, ticks, 0, false, true, true));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, ticks, 0, false, true, true));
            // Trackers and the caster learn the end tick, so BlackWingsLayer draws the wings.
            BlackWingsSync.syncToTracking(sp, end);
        }
    }
}
