/*
 * An instant ice-school spell that damages living entities around the caster. On cast, it spawns
 * the water-dragon area visual when the level is a ServerLevel, then hits each nearby living
 * entity that passes the filters. Range and damage are read from ElderTalesConfig at cast time.
 * The DefaultConfig fixes rarity, school, a single level and a 20-second base cooldown. onCast
 * calls the base onCast first and does nothing more when level.m_5776_() is true.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.registry.ElderTalesSounds;
import com.solbetix.spell.fx.HowlOfSeaSpellEffects;
import com.solbetix.util.AllyUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * 海鳴り: 旧水竜の介入–範囲（味方誤爆なし）。
 */
public class HowlOfSeaSpell extends BaseElderTalesSpell {

    /**
     * Fixed spell metadata returned unchanged by getDefaultConfig. onCast never reads spellLevel,
     * so the damage does not scale with level.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ICE_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(20)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "howl_of_sea");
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(ElderTalesSounds.HOWL_OF_SEA_LOONG.get());
    }

    @Override
    protected double getConfigurableCooldownSeconds() {
        return ElderTalesConfig.SPELL_HOWL_OF_SEA_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_HOWL_OF_SEA_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        super.onCast(level, spellLevel, caster, castSource, magicData);
        if (level.m_5776_()) {
            return;
        }

        int ir = ElderTalesConfig.HOWL_OF_SEA_RANGE.get();
        // The int range is widened before multiplying, so a large configured value cannot overflow
        // int. A range of 12 gives 144.0, and each target check compares against that.
        double rangeSq = (double) ir * (double) ir;

        if (level instanceof ServerLevel sl) {
            HowlOfSeaSpellEffects.spawnWaterDragonAreaCast(sl, caster, ir);
        }
        float damage = ElderTalesConfig.HOWL_OF_SEA_DAMAGE.get().floatValue();
        DamageSource damageSource = this.getDamageSource(caster);

        // The box grows by the range on every side, so its corners reach past the range. The
        // rangeSq test below drops entities caught there.
        AABB bound = caster.m_20191_().m_82400_(ir);
        for (LivingEntity target : level.m_45976_(LivingEntity.class, bound)) {
            // Entities failing either check on the target are skipped before the ally test is
            // made.
            if (!target.m_6084_() || target.m_5833_()) {
                continue;
            }
            // AllyUtil decides who is spared; the caster and its allies take no damage.
            if (AllyUtil.isAllyOrSelf(caster, target)) {
                continue;
            }
            if (caster.m_20280_(target) > rangeSq) {
                continue;
            }
            // Every remaining target takes the same configured damage from the one damage source
            // built above.
            target.m_6469_(damageSource, damage);
        }
    }
}
