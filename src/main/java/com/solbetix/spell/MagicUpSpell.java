/*
 * A long evocation spell with a fixed 40-tick cast. On completion it applies the magic-up state
 * through SpellRuntimeData to each living entity within the configured radius, allies or not; the
 * caster is not excluded. During the cast, onServerPreCast hands the same radius to
 * FortifyStyleEffects. After the buffs, onCast sends the area particles. Duration, radius, mana
 * and cooldown are read from ElderTalesConfig on each call.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.FortifyStyleEffects;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MagicUpSpell extends BaseElderTalesSpell {

    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(60)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "magic_up");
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
        // Fixed at 40 ticks, unlike the other long spells here, which convert a configured seconds
        // value.
        return 40;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return FortifyStyleEffects.fortifyCastStartSound();
    }

    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        super.onServerPreCast(level, spellLevel, entity, playerMagicData);
        FortifyStyleEffects.applyFortifyStyleServerPreCast(level, entity, playerMagicData,
                ElderTalesConfig.MAGIC_UP_RADIUS.get().floatValue());
    }

    @Override
    protected double getConfigurableCooldownSeconds() {
        return ElderTalesConfig.SPELL_MAGIC_UP_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_MAGIC_UP_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        super.onCast(level, spellLevel, caster, castSource, magicData);
        if (level.m_5776_()) {
            return;
        }
        // This duration is configured directly in ticks, so there is no * 20 conversion.
        long end = level.m_46467_() + ElderTalesConfig.MAGIC_UP_DURATION_TICKS.get();
        // The radius stays unsquared because the check below compares the m_20270_ value with r
        // directly.
        double r = ElderTalesConfig.MAGIC_UP_RADIUS.get();
        List<LivingEntity> list = level.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(r));
        for (LivingEntity e : list) {
            // The box corners extend past r, so entities there are dropped. With r = 6, an entity
            // whose value is 6.5 is skipped.
            if (!(e.m_20270_(caster) <= r)) {
                continue;
            }
            // No ally filter applies, so hostile entities in range get the same end tick as
            // everyone else.
            SpellRuntimeData.applyMagicUp(e, end);
        }
        FortifyStyleEffects.sendFortifyAreaParticles(caster,
                ElderTalesConfig.MAGIC_UP_RADIUS.get().floatValue());
    }
}
