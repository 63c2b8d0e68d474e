/*
 * Applies a rock-solid state to the caster, then makes every Mob in a box around the caster target
 * it, records that lock in SpellRuntimeData, and finishes with area particles sized to the same
 * radius. ROCK_SOLID_RADIUS is read once for the box and again for the particles. super.onCast
 * runs first, and everything after it is skipped when level.m_5776_() is true.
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class RockSolidSpell extends BaseElderTalesSpell {
    /**
     * Fixed defaults: legendary minimum rarity, holy school, one level and a 60 second cooldown.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(60.0)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "castle_of_stone");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return config;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    /**
     * Shares its cast start sound with the other fortify-style spells through FortifyStyleEffects.
     */
    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return FortifyStyleEffects.fortifyCastStartSound();
    }

    @Override
    protected double getConfigurableCooldownSeconds() {
        return ElderTalesConfig.SPELL_CASTLE_OF_STONE_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_CASTLE_OF_STONE_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
        if (level.m_5776_()) return;

        SpellRuntimeData.applyRockSolid(caster);

        int radius = ElderTalesConfig.ROCK_SOLID_RADIUS.get();
        // No distance test follows the box query, unlike the area buffs, so every Mob the query
        // returns is locked. The query is limited to the Mob class.
        AABB box = caster.m_20191_().m_82400_(radius);
        for (Mob mob : level.m_45976_(Mob.class, box)) {
            // Each matched mob is pointed at the caster through m_6710_ and is also registered
            // with lockAggro, so both the immediate target and the stored lock name the caster.
            mob.m_6710_(caster);
            SpellRuntimeData.lockAggro(mob, caster);
        }
        FortifyStyleEffects.sendFortifyAreaParticles(caster, ElderTalesConfig.ROCK_SOLID_RADIUS.get().floatValue());
    }
}
