/*
 * A long blood spell with a configurable cast time that, on completion, stores an overtime end
 * tick for a player caster in SpellBuffState. The buff lasts a configured number of seconds.
 * Non-player casters, and calls where level.m_5776_() is true, get only the base onCast. The
 * DefaultConfig fixes a 600-second base cooldown and a single level, while the configurable
 * getters supply the values read at runtime.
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

public class OvertimeHoursSpell extends BaseElderTalesSpell {

    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.BLOOD_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(600)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "overtime_hours");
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
        // Seconds become ticks, rounded up: 1.5 gives 30, and 0.01 gives 1, so any positive
        // setting yields at least one tick.
        return (int) Math.ceil(ElderTalesConfig.SPELL_OVERTIME_CAST_SECONDS.get() * 20.0);
    }

    @Override
    protected double getConfigurableCooldownSeconds() {
        return ElderTalesConfig.SPELL_OVERTIME_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_OVERTIME_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        super.onCast(level, spellLevel, caster, castSource, magicData);
        if (level.m_5776_()) {
            return;
        }
        if (caster instanceof ServerPlayer sp) {
            // The end tick is the current time plus buff seconds times 20, done in long
            // arithmetic. For example, 60 seconds at tick 100 gives 1300.
            long end = level.m_46467_() + ElderTalesConfig.SPELL_OVERTIME_BUFF_SECONDS.get() * 20L;
            SpellBuffState.putOvertime(sp, end);
        }
    }
}
