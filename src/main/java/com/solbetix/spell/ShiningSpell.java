/*
 * Gives a shining state to a player caster and, if TargetingUtil finds one within SHINING_RANGE,
 * to one other player, and draws a ring around each. The end tick and first heal tick are computed
 * once from the current game time and shared, so both players expire and heal in step. Non-player
 * casters and casts where level.m_5776_() is true stop after super.onCast.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.BuffAuraSpellEffects;
import com.solbetix.util.TargetingUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ShiningSpell extends BaseElderTalesSpell {

    /**
     * Fixed defaults: legendary minimum rarity, holy school, one level and a 45 second cooldown.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(45.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "shining");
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
        return ElderTalesConfig.SPELL_SHINING_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_SHINING_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
        if (level.m_5776_()) return;

        Player casterPl = caster instanceof Player ? (Player) caster : null;
        if (casterPl == null) return;

        // The lookup runs before any state is applied. A null result only means the caster alone
        // is buffed.
        Player target = TargetingUtil.findPlayerTarget(caster, ElderTalesConfig.SHINING_RANGE.get());

        long now = level.m_46467_();
        long end = now + ElderTalesConfig.SHINING_DURATION_TICKS.get();
        // Both values are absolute ticks. For example, now 2000 with a duration of 400 and an
        // interval of 40 gives end 2400 and the first heal at 2040.
        long nextHeal = now + ElderTalesConfig.SHINING_HEAL_INTERVAL_TICKS.get();

        SpellRuntimeData.applyShining(casterPl, end, nextHeal);
        // Each ring uses that player's own level from m_9236_ rather than the level argument, so
        // the target's ring is drawn in the target's level.
        if (casterPl.m_9236_() instanceof ServerLevel slCaster) {
            BuffAuraSpellEffects.spawnShiningRing(slCaster, casterPl);
        }

        if (target != null) {
            SpellRuntimeData.applyShining(target, end, nextHeal);
            if (target.m_9236_() instanceof ServerLevel slTarget) {
                BuffAuraSpellEffects.spawnShiningRing(slTarget, target);
            }
        }
    }
}
