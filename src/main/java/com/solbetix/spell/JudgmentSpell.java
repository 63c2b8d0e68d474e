/*
 * An instant holy spell that compares the caster's MAX_MANA attribute with that of a living
 * target, found by TargetingUtil within the configured range. When the caster's value is strictly
 * higher, a judgment blade goes into the first empty hotbar slot, and a timer keyed by that slot
 * is stored in SpellRuntimeData. Otherwise the caster may be silenced for a configured time.
 * checkPreCastConditions makes the same lookup and comparison first, refusing the cast with no
 * target, or with no free slot on a winning comparison. onCast repeats both rather than relying on
 * that earlier result.
 */
package com.solbetix.spell;

import com.solbetix.ElderTalesMod;
import com.solbetix.config.ElderTalesConfig;
import com.solbetix.registry.ElderTalesItems;
import com.solbetix.runtime.SpellRuntimeData;
import com.solbetix.spell.fx.JudgmentSpellEffects;
import com.solbetix.util.TargetingUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 裁き: 生体ターゲット確認後、MaxMana比較に応じて断罪剣を付与または沈黙。
 */
public class JudgmentSpell extends BaseElderTalesSpell {

    private final DefaultConfig config = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(60)
            .build();

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation(ElderTalesMod.MODID, "judgment");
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
        return ElderTalesConfig.SPELL_JUDGMENT_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int getConfigurableManaCost() {
        return ElderTalesConfig.SPELL_JUDGMENT_MANA.get();
    }

    /**
     * Scans hotbar indices 0 to 8 in order and returns the first whose stack gives m_41619_()
     * true, or -1 when none does. The pre-cast check and onCast both use it, so the blade lands in
     * the lowest such index.
     */
    private static int findEmptyHotbarSlot(ServerPlayer p) {
        for (int i = 0; i < 9; i++) {
            if (p.m_150109_().m_8020_(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    private double targetRange() {
        return ElderTalesConfig.SPELL_JUDGMENT_TARGET_RANGE.get();
    }

    /**
     * An entity without the MAX_MANA attribute counts as 0.0, so a caster with any positive max
     * mana beats it.
     */
    private static double maxManaForJudgment(LivingEntity e) {
        AttributeInstance inst = e.m_21051_(AttributeRegistry.MAX_MANA.get());
        return inst != null ? inst.m_22135_() : 0.0;
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Only a ServerPlayer can cast this; any other entity type is refused before targeting.
        if (!(entity instanceof ServerPlayer sp)) {
            return false;
        }
        LivingEntity target = TargetingUtil.findLivingTarget(sp, targetRange());
        if (target == null) {
            return false;
        }
        double cm = maxManaForJudgment(sp);
        double tm = maxManaForJudgment(target);
        // A tie counts as a loss and leads to the silence branch, which needs no free slot. For
        // example, 200 against 200 passes here even with a full hotbar.
        if (cm > tm) {
            return findEmptyHotbarSlot(sp) >= 0;
        }
        return true;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
        if (level.m_5776_() || !(entity instanceof ServerPlayer sp)) {
            return;
        }
        // Particles are spawned before the target lookup, so they still appear when no target is
        // found and nothing else happens.
        JudgmentSpellEffects.spawnJudgmentCastParticles(sp);

        LivingEntity target = TargetingUtil.findLivingTarget(sp, targetRange());
        if (target == null) {
            return;
        }

        double cm = maxManaForJudgment(sp);
        double tm = maxManaForJudgment(target);
        // The value from m_46467_ is the base to which seconds times 20 are added for both end
        // times below.
        long gt = level.m_46467_();

        if (cm > tm) {
            int slot = findEmptyHotbarSlot(sp);
            // The slot is looked up again here. If none is free now, the cast ends with neither a
            // blade nor a silence.
            if (slot < 0) {
                return;
            }
            ItemStack blade = new ItemStack(ElderTalesItems.JUDGMENT_BLADE.get());
            sp.m_150109_().m_6836_(slot, blade);
            // Runs right after the blade is placed. The timer then stores end = gt + seconds * 20;
            // 30 seconds at gt 1000 gives 1600.
            sp.f_36095_.m_38946_();
            int swordSec = ElderTalesConfig.SPELL_JUDGMENT_SWORD_DURATION_SECONDS.get();
            long end = gt + (long) swordSec * 20L;
            SpellRuntimeData.putJudgmentTimer(sp, slot, new SpellRuntimeData.JudgmentSwordTimer(end));
        } else {
            int lockSec = ElderTalesConfig.SPELL_JUDGMENT_FAIL_SPELL_LOCK_SECONDS.get();
            // A lock of 0 or less skips the silence entirely, so a losing cast then only shows the
            // particles.
            if (lockSec > 0) {
                SpellRuntimeData.applySpellSilence(sp, gt + (long) lockSec * 20L);
            }
        }
    }
}
