/*
 * A long-cast holy spell that, on completion, gives the knights buff to the caster and to every
 * ally within a configured radius, all ending at the same tick. Cast time, radius, duration, mana
 * and cooldown come from ElderTalesConfig. The radius is read in onServerPreCast, where
 * FortifyStyleEffects applies its pre-cast handling, and again in onCast, which sends the area
 * particles after the buffs. The buff work in onCast runs only when level.m_5776_() is false.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellBuffState;
import com.solbetix.spell.fx.FortifyStyleEffects;
import com.solbetix.util.AllyUtil;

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
import net.minecraft.world.phys.AABB;

public class KnightsAssembleSpell extends BaseElderTalesSpell {

    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(300)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "knights_assemble");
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
        // Configured seconds become ticks, rounded up: 2.5 seconds gives 50, and 2.51 gives 50.2,
        // which rounds to 51.
        return (int) Math.ceil(ElderTalesConfig.SPELL_KNIGHTS_CAST_SECONDS.get() * 20.0);
    }

    @Override
    protected double getConfigurableCooldownSeconds() {
        return ElderTalesConfig.SPELL_KNIGHTS_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_KNIGHTS_MANA.get();
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return FortifyStyleEffects.fortifyCastStartSound();
    }

    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        super.onServerPreCast(level, spellLevel, entity, playerMagicData);
        FortifyStyleEffects.applyFortifyStyleServerPreCast(level, entity, playerMagicData,
                ElderTalesConfig.SPELL_KNIGHTS_RADIUS.get().floatValue());
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        super.onCast(level, spellLevel, caster, castSource, magicData);
        if (level.m_5776_()) {
            return;
        }
        double rad = ElderTalesConfig.SPELL_KNIGHTS_RADIUS.get();
        double rs = rad * rad;
        // Every buffed entity shares this end tick. A 30-second duration at tick 5000 gives 5600.
        long endTick = level.m_46467_() + ElderTalesConfig.SPELL_KNIGHTS_DURATION_SECONDS.get() * 20L;

        // The box reaches past the circle at its corners, so the comparison against rs (radius
        // squared) below removes entities beyond the radius.
        AABB bb = caster.m_20191_().m_82400_(rad);
        List<LivingEntity> list = level.m_45976_(LivingEntity.class, bb);
        for (LivingEntity e : list) {
            // The caster is skipped inside the loop and buffed once after it, so it gets the buff
            // however AllyUtil treats it, and never twice.
            if (e == caster) continue;
            if (e.m_20280_(caster) > rs) continue;
            // Non-allies inside the radius are passed over and get nothing.
            if (AllyUtil.isAllyOrSelf(caster, e)) {
                SpellBuffState.applyKnightsBuff(e, endTick);
            }
        }
        SpellBuffState.applyKnightsBuff(caster, endTick);
        // Particles are sent only after all buffs are applied, using the radius read again from
        // config.
        FortifyStyleEffects.sendFortifyAreaParticles(caster,
                ElderTalesConfig.SPELL_KNIGHTS_RADIUS.get().floatValue());
    }
}
