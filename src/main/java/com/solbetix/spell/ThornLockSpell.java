/*
 * Defines an instant, single-level holy spell that pins down a living target found within 24
 * blocks of the caster. After the base-class cast, and only when level.m_5776_() is false, the
 * target gets two mob effects that share one duration from ThornBindRootHelper. It is then
 * recorded in SpellRuntimeData against the caster, and a root spawn is attempted in the server
 * level. Cooldown and mana come from ElderTalesConfig.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.util.TargetingUtil;
import com.solbetix.util.ThornBindRootHelper;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ThornLockSpell extends BaseElderTalesSpell {
   /**
    * Built once in the constructor and returned as-is by getDefaultConfig: legendary minimum
    * rarity, one level and a 60-second default cooldown.
    */
   private final DefaultConfig config;

   public ThornLockSpell() {
      this.config = (new DefaultConfig())
         .setMinRarity(SpellRarity.LEGENDARY)
         .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
         .setMaxLevel(1)
         .setCooldownSeconds(60.0)
         .build();
   }

   public ResourceLocation getSpellResource() {
      return new ResourceLocation(ElderTalesMod.MODID, "thorn_bind");
   }

   public DefaultConfig getDefaultConfig() {
      return this.config;
   }

   public CastType getCastType() {
      return CastType.INSTANT;
   }

   protected double getConfigurableCooldownSeconds() {
      return ElderTalesConfig.SPELL_THORN_BIND_COOLDOWN_SECONDS.get();
   }

   protected int getConfigurableManaCost() {
      return ElderTalesConfig.SPELL_THORN_BIND_MANA.get();
   }

   public Optional<SoundEvent> getCastStartSound() {
      return Optional.of(SoundRegistry.NATURE_CAST.get());
   }

   public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
      super.onCast(level, spellLevel, caster, castSource, magicData);
      if (!level.m_5776_()) {
         // A null result skips everything below, so the cast ends with only the base-class work
         // done.
         LivingEntity target = TargetingUtil.findLivingTarget(caster, 24.0);
         if (target != null) {
            int duration = ThornBindRootHelper.THORN_LOCK_DURATION_TICKS;
            // Amplifier 7 is effect level 8 and amplifier 2 is level 3; both effects are
            // non-ambient, show particles and an icon, and expire together after the same tick
            // count.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 7, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, 2, false, true, true));
            // The runtime record is made after the effects and before the root spawn, so it
            // already exists when the root is attempted.
            SpellRuntimeData.applyThornLock(target, caster);
            if (level instanceof ServerLevel sl) {
               ThornBindRootHelper.trySpawnRoot(sl, caster, target);
            }

         }
      }
   }
}
