/*
 * Defines an instant, single-level blood spell that gives a player caster a timed buff record.
 * Only a ServerPlayer caster, and only when level.m_5776_() is false, gets an UnjustGameRecord in
 * SpellBuffState. Its end tick is the current level.m_46467_() plus the configured duration. Any
 * other caster gets just the base-class cast. The spell plays no start sound, plays a clap on
 * finish, and takes cooldown and mana from ElderTalesConfig.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.registry.ElderTalesSounds;
import com.solbetix.runtime.SpellBuffState;
import com.solbetix.runtime.UnjustGameRecord;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class UnjustGameSpell extends BaseElderTalesSpell {

   /**
    * Built once; defaults are legendary rarity, one level and a 25-second cooldown.
    */
   private final DefaultConfig config;

   public UnjustGameSpell() {
      this.config = (new DefaultConfig())
         .setMinRarity(SpellRarity.LEGENDARY)
         .setSchoolResource(SchoolRegistry.BLOOD_RESOURCE)
         .setMaxLevel(1)
         .setCooldownSeconds(25.0D)
         .build();
   }

   public ResourceLocation getSpellResource() {
      return new ResourceLocation(ElderTalesMod.MODID, "unjust_game");
   }

   public DefaultConfig getDefaultConfig() {
      return this.config;
   }

   public CastType getCastType() {
      return CastType.INSTANT;
   }

   @Override
   public Optional<SoundEvent> getCastStartSound() {
      return Optional.empty();
   }

   @Override
   public Optional<SoundEvent> getCastFinishSound() {
      return Optional.of(ElderTalesSounds.UNJUST_GAME_CLAP.get());
   }

   protected double getConfigurableCooldownSeconds() {
      return ElderTalesConfig.SPELL_UNJUST_GAME_COOLDOWN_SECONDS.get();
   }

   protected int getConfigurableManaCost() {
      return ElderTalesConfig.SPELL_UNJUST_GAME_MANA.get();
   }

   public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
      super.onCast(level, spellLevel, caster, castSource, magicData);
      if (!level.m_5776_() && caster instanceof ServerPlayer sp) {
         // Configured seconds times 20L gives ticks as a long: a 10-second duration cast at tick
         // 5000 ends at 5200.
         long end = level.m_46467_() + ElderTalesConfig.SPELL_UNJUST_GAME_DURATION_SECONDS.get() * 20L;
         // lastActionGameTime starts at -1: no action has been taken yet.
         SpellBuffState.putUnjustGame(sp, new UnjustGameRecord(end, -1L));
         // Called after the record is stored, with the main hand and true.
         sp.m_21011_(InteractionHand.MAIN_HAND, true);
      }
   }
}
