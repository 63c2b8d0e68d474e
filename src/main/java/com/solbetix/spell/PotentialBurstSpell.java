/*
 * Casts an instant holy spell that draws a ring around the caster and passes the caster to
 * SpellRuntimeData.applyPotentialBurst. Both steps need level.m_5776_() to be false and the level
 * to be a ServerLevel. super.onCast runs before either check, so it runs on every cast. Mana and
 * cooldown are read from ElderTalesConfig on each call.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.PotentialBurstSpellEffects;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PotentialBurstSpell extends BaseElderTalesSpell {

    /**
     * Fixed defaults: legendary minimum rarity, holy school, one level and a 25 second cooldown.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(25.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "potential_boost");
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
        return ElderTalesConfig.SPELL_POTENTIAL_BOOST_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_POTENTIAL_BOOST_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
        if (level.m_5776_()) return;

        // The ServerLevel pattern both narrows the type for the ring call and guards the buff. A
        // level that is not a ServerLevel gets neither the ring nor the burst.
        if (level instanceof ServerLevel sl) {
            PotentialBurstSpellEffects.spawnCastRing(sl, caster);
            SpellRuntimeData.applyPotentialBurst(caster);
        }
    }
}
