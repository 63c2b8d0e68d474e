/*
 * Fires one blood needle from a point above the caster's eyes toward whatever a ray from the
 * caster finds within the configured range, then puts two timed effects on the caster. Damage,
 * range and effect length are read from ElderTalesConfig on every cast, so a changed setting
 * applies to the next cast. The needle and the effects are handled only when level.m_5776_() is
 * false, and super.onCast runs after that branch in every case.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.spells.blood_needle.BloodNeedle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class PenetratingBloodSpell extends BaseElderTalesSpell {
    /**
     * Fixed defaults: legendary minimum rarity, blood school, a single level and a 15 second
     * cooldown. Mana and the configurable cooldown are read separately below.
     */
    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.BLOOD_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(15)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "penetrating_blood");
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
        return ElderTalesConfig.SPELL_PENETRATING_BLOOD_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_PENETRATING_BLOOD_MANA.get();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        if (!level.m_5776_()) {
            float range = ElderTalesConfig.PENETRATING_BLOOD_RANGE.get();
            // The ray reaches out to range, and its result picks the needle's target point further
            // down.
            HitResult hit = Utils.raycastForEntity(level, caster, range, true);

            float dmg = ElderTalesConfig.PENETRATING_BLOOD_DAMAGE.get().floatValue();
            // The single needle's roll, -180. That one value rolls both the needle and its spawn
            // offset.
            float zRot = -180f;

            BloodNeedle needle = new BloodNeedle(level, caster);
            needle.setDamage(dmg);
            needle.setZRot(zRot);
            // 0.017453292F in the spawn math below is π/180, so the degree angles zRot,
            // m_146909_() and m_146908_() become radians. The three turns are applied in that
            // order, and a different order gives a different point.
            Vec3 eye = caster.m_20299_(1f);
            // spawn point above the eyes, turned with the caster's view
            Vec3 spawn = eye.m_82549_(new Vec3(0, 1.5f, 0)
                    .m_82524_(zRot * 0.017453292F)
                    .m_82496_(-caster.m_146909_() * 0.017453292F)
                    .m_82524_(-caster.m_146908_() * 0.017453292F));
            // A MISS has no hit point, so the target is placed range blocks out along the view
            // from eye. In both cases the direction is measured from spawn rather than from eye
            // and then normalised, so the raised needle still heads for that same point.
            Vec3 aim = (hit.m_6662_() == HitResult.Type.MISS
                    ? eye.m_82549_(caster.m_20154_().m_82490_(range))
                    : hit.m_82450_()).m_82546_(spawn).m_82541_();
            // The position is set before shoot and before the needle is added to the level, so it
            // enters the level already at spawn.
            needle.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
            needle.shoot(aim);
            level.m_7967_(needle);

            // Both effects land on the caster whether or not anything was hit. sec * 20 converts
            // seconds to ticks, so 4 seconds gives 80, and both effects use amplifier 0.
            int sec = ElderTalesConfig.PENETRATING_BLOOD_DEBUFF_SECONDS.get();
            caster.m_7292_(new MobEffectInstance(MobEffects.f_19613_, sec * 20, 0, false, true, true));
            caster.m_7292_(new MobEffectInstance(MobEffects.f_19597_, sec * 20, 0, false, true, true));
        }
        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
    }
}
