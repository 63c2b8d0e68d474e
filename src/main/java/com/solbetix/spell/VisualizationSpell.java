/*
 * Defines an instant evocation spell that turns a recently taken hit back on its attacker. It
 * reads the caster's VisualizationPending record from SpellRuntimeData and clears it at once. It
 * then acts only if the hit falls inside the configured tick window, the attacker is found by UUID
 * and passes m_6084_(), and the reflected amount is positive. On success it spawns a parry
 * blastwave and damages the attacker by the reflected amount. It then heals the caster for the hit
 * minus a configured retained amount.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.VisualizationParryEffects;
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
import net.minecraft.world.level.Level;

public class VisualizationSpell extends BaseElderTalesSpell {
   private final DefaultConfig config;

   public VisualizationSpell() {
      this.config = (new DefaultConfig()).setMinRarity(SpellRarity.LEGENDARY).setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE).setMaxLevel(1).setCooldownSeconds(10.0D).build();
   }

   public ResourceLocation getSpellResource() {
      return new ResourceLocation(ElderTalesMod.MODID, "visualization");
   }

   public DefaultConfig getDefaultConfig() {
      return this.config;
   }

   public CastType getCastType() {
      return CastType.INSTANT;
   }

   protected double getConfigurableCooldownSeconds() {
      return ElderTalesConfig.SPELL_VISUALIZATION_COOLDOWN_SECONDS.get();
   }

   protected int getConfigurableManaCost() {
      return ElderTalesConfig.SPELL_VISUALIZATION_MANA.get();
   }

   public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
      super.onCast(level, spellLevel, caster, castSource, magicData);
      if (!level.m_5776_()) {
         long now = level.m_46467_();
         SpellRuntimeData.VisualizationPending pending = SpellRuntimeData.getVisualizationPending(caster);
         // Clearing before any check means a single cast consumes the pending hit, whether or not
         // the reflect succeeds.
         SpellRuntimeData.clearVisualizationPending(caster);
         if (pending != null) {
            // The window is inclusive: with a 20-tick window and a hit at tick 100, a cast at 120
            // proceeds and one at 121 returns.
            if (now - pending.takenGameTime() > ElderTalesConfig.VISUALIZATION_WINDOW_TICKS.get()) {
               return;
            }

            LivingEntity attacker = TargetingUtil.findLivingByUuid(caster, pending.attackerId());
            if (attacker == null || !attacker.m_6084_()) {
               return;
            }

            // A 10-damage hit with a ratio of 0.5 reflects 5; a zero ratio or zero hit gives 0 and
            // ends the cast here.
            float reflect = (float)(pending.lastDamage() * ElderTalesConfig.VISUALIZATION_REFLECT_RATIO.get());
            if (reflect <= 0.0F) {
               return;
            }

            if (level instanceof ServerLevel serverLevel) {
               VisualizationParryEffects.spawnParryBlastwave(serverLevel, caster, 6.0F);
            }

            // The attacker is damaged before the caster is healed, and the damage uses the
            // reflected amount, not the original hit.
            attacker.m_6469_(caster.m_269291_().m_269333_(caster), reflect);
            float retain = ElderTalesConfig.VISUALIZATION_PARRY_RETAINED_DAMAGE.get().floatValue();
            // With a 10-damage hit and 2 retained, 8 is healed back; a retained amount at or above
            // the hit heals nothing.
            float healBack = pending.lastDamage() - retain;
            if (healBack > 0.0F) {
               caster.m_5634_(healBack);
            }

         }
      }
   }
}
