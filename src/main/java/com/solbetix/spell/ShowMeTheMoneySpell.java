/*
 * Spends emeralds from a player caster's hotbar, up to MONEY_MAX_EMERALDS, and turns the amount
 * spent into a timed money power on that player plus a cast ring. The spent count is passed on, so
 * applyMoneyPower can depend on it. The cast stops early for non-players, for casts where
 * level.m_5776_() is true, and for casts that spend nothing, after super.onCast has already run.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.MoneyPowerSpellEffects;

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

public class ShowMeTheMoneySpell extends BaseElderTalesSpell {

    /**
     * Fixed defaults: legendary minimum rarity, evocation school, one level and a 120 second
     * cooldown.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(120.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "show_me_the_money");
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
        return ElderTalesConfig.SPELL_SHOW_ME_THE_MONEY_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_SHOW_ME_THE_MONEY_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
        if (level.m_5776_()) return;

        Player p = caster instanceof Player ? (Player) caster : null;
        if (p == null) return;

        // The configured maximum is only a cap. The count this call returns, not the maximum, is
        // what the buff receives.
        int used = SpellRuntimeData.consumeEmeraldsFromHotbar(p, ElderTalesConfig.MONEY_MAX_EMERALDS.get());
        // A count of zero or less means nothing was spent, so no buff or ring is given.
        if (used <= 0) return;

        // end is absolute: the current tick plus MONEY_DURATION_TICKS, so 10000 + 1200 gives
        // 11200.
        long end = level.m_46467_() + ElderTalesConfig.MONEY_DURATION_TICKS.get();
        SpellRuntimeData.applyMoneyPower(p, used, end);

        if (level instanceof ServerLevel sl) {
            MoneyPowerSpellEffects.spawnCastRing(sl, p);
        }
    }
}
