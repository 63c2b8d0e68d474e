// Stand-in for the host (Iron's Spells): the spell base class and the cast flow the host runs on its hooks.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int castTime;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public int getMaxLevel() {
        return getDefaultConfig().maxLevel;
    }

    public int getMinRarity() {
        SpellRarity r = getDefaultConfig().minRarity;
        return r != null ? r.getValue() : SpellRarity.COMMON.getValue();
    }

    public int getMaxRarity() {
        return SpellRarity.LEGENDARY.getValue();
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    // Cooldown in ticks.
    public int getSpellCooldown() {
        return (int) (getDefaultConfig().cooldownInSeconds * 20.0);
    }

    public int getManaCost(int spellLevel) {
        return baseManaCost + manaCostPerLevel * (spellLevel - 1);
    }

    public int getCastTime(int spellLevel) {
        return castTime;
    }

    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        return getCastTime(spellLevel);
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        getCastFinishSound().ifPresent(s -> playSound(level, entity, s));
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
        if (playerMagicData != null) {
            playerMagicData.resetAdditionalCastData();
        }
    }

    // Magic damage from this spell, dealt directly by the attacker.
    public DamageSource getDamageSource(Entity attacker) {
        // This stub always uses the vanilla magic damage type; Iron's Spells takes the damage type
        // from the spell's school.
        return new SpellDamageSource(attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.MAGIC),
                attacker, attacker, this);
    }

    // Starts a cast: false when anything refuses it. An instant cast completes at once; a long one is then
    // ticked by MagicManager until its cast time has run.
    public boolean attemptInitiateCast(Level level, int spellLevel, LivingEntity caster, CastSource source) {
        MagicData magicData = MagicData.getPlayerMagicData(caster);
        if (magicData.isCasting()) {
            return false;
        }
        if (caster instanceof Player player && MinecraftForge.EVENT_BUS.post(
                new SpellPreCastEvent(player, getSpellId(), spellLevel, getSchoolType(), source))) {
            return false;
        }
        if (!checkPreCastConditions(level, spellLevel, caster, magicData)) {
            return false;
        }
        if (caster instanceof Player && magicData.getMana() < getManaCost(spellLevel)) {
            return false;
        }
        if (magicData.getCooldown(getSpellId()) > 0) {
            return false;
        }
        getCastStartSound().ifPresent(s -> playSound(level, caster, s));
        if (getCastType() == CastType.LONG) {
            onServerPreCast(level, spellLevel, caster, magicData);
            magicData.initiateCast(this, spellLevel, Math.max(1, getEffectiveCastTime(spellLevel, caster)), source);
        } else {
            castSpell(level, spellLevel, caster, source, magicData);
        }
        return true;
    }

    // The end of a cast: the mana cost first (so onCast reads the pool after it), onCast, completion, then the cooldown.
    public void castSpell(Level level, int spellLevel, LivingEntity caster, CastSource source, MagicData magicData) {
        if (caster instanceof Player) {
            // This stub charges mana for every cast source, scrolls included; Iron's Spells
            // charges only sources that consume mana, and scrolls do not.
            magicData.setMana(magicData.getMana() - getManaCost(spellLevel));
        }
        onCast(level, spellLevel, caster, source, magicData);
        onServerCastComplete(level, spellLevel, caster, magicData, false);
        magicData.resetCastingState();
        magicData.setCooldown(getSpellId(), getSpellCooldown());
    }

    private static void playSound(Level level, LivingEntity at, SoundEvent sound) {
        level.m_6263_(null, at.m_20185_(), at.m_20186_(), at.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public String toString() {
        return getSpellId();
    }
}
