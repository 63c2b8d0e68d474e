/*
 * A two-stage buff spell. During the long cast, onServerPreCast shows fortify-style effects at the
 * configured radius. When the cast completes, onCast gives every living entity within
 * STRENGTH_UP_RADIUS of the caster a strength buff that ends at one shared game tick. super runs
 * first in both hooks, and onCast does nothing more when level.m_5776_() is true.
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

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class StrengthUpSpell extends BaseElderTalesSpell {

    /**
     * Fixed defaults: legendary minimum rarity, evocation school, one level and a 15 second
     * cooldown.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(15.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "strength_up");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return config;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    /**
     * Returns 40 whatever spellLevel is, and setMaxLevel(1) leaves no levels to scale by anyway.
     */
    @Override
    public int getCastTime(int spellLevel) {
        return 40;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return FortifyStyleEffects.fortifyCastStartSound();
    }

    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
        // The base pre-cast runs first. The radius is passed as a float, the same conversion
        // onCast later uses for the particle call.
        super.onServerPreCast(level, spellLevel, caster, playerMagicData);
        FortifyStyleEffects.applyFortifyStyleServerPreCast(level, caster, playerMagicData,
                ElderTalesConfig.STRENGTH_UP_RADIUS.get().floatValue());
    }

    @Override
    protected double getConfigurableCooldownSeconds() {
        return ElderTalesConfig.SPELL_STRENGTH_UP_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_STRENGTH_UP_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
        if (level.m_5776_()) return;

        // end is an absolute tick computed once for the whole cast. For example, m_46467_() of
        // 3000 with a duration of 400 gives 3400 for every buffed entity.
        long end = level.m_46467_() + ElderTalesConfig.STRENGTH_UP_DURATION_TICKS.get();
        double r = ElderTalesConfig.STRENGTH_UP_RADIUS.get();
        // The box only narrows the search. The m_20270_ test then keeps entities within r, so one
        // the box catches, such as one near a corner, is skipped when its value exceeds r. No team
        // or hostility test is made, so any living entity in range is buffed.
        for (LivingEntity e : level.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(r))) {
            if (e.m_20270_(caster) <= r) {
                SpellRuntimeData.applyStrengthUp(e, end);
            }
        }
        // Radius is re-read and widened to a float for the particles, e.g. 3 gives 3.0f.
        FortifyStyleEffects.sendFortifyAreaParticles(caster, ElderTalesConfig.STRENGTH_UP_RADIUS.get().floatValue());
    }
}
