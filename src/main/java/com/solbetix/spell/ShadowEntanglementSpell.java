/*
 * Arms a shadow weapon state on a player caster and draws a shadow ring around them. Only players
 * are handled: any other LivingEntity stops after super.onCast, as does any cast where
 * level.m_5776_() is true. The ring needs the level to be a ServerLevel, but arming does not
 * depend on that check.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.BuffAuraSpellEffects;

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

public class ShadowEntanglementSpell extends BaseElderTalesSpell {

    /**
     * Fixed defaults: legendary minimum rarity, ender school, one level and a 45 second cooldown.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ENDER_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(45.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "shadow_entanglement");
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
        return ElderTalesConfig.SPELL_SHADOW_ENTANGLEMENT_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_SHADOW_ENTANGLEMENT_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
        if (level.m_5776_()) return;

        // armShadowWeapon and spawnShadowRing both take a Player, so a non-player caster gets only
        // the base handling.
        Player p = caster instanceof Player ? (Player) caster : null;
        if (p == null) return;

        // Arming comes before the ring, so the state is set even when the level is not a
        // ServerLevel.
        SpellRuntimeData.armShadowWeapon(p);

        if (level instanceof ServerLevel sl) {
            BuffAuraSpellEffects.spawnShadowRing(sl, p);
        }
    }
}
