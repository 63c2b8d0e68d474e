// Stand-in for the host (Iron's Spells): per-entity magic state (mana, cooldowns, the cast in progress).
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.ICastData;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class MagicData {
    /**
     * Each entity's data lives in this weak map and is made on first use, whereas Iron's keeps a
     * player's data in a capability.
     */
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private final LivingEntity entity;
    private float mana;
    private final Map<String, Integer> cooldowns = new HashMap<>();
    private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private CastSource castSource = CastSource.NONE;
    private int castDuration;
    private int castDurationRemaining;
    private ICastData additionalCastData;

    private MagicData(LivingEntity entity) {
        this.entity = entity;
        AttributeInstance max = entity.m_21051_(AttributeRegistry.MAX_MANA.get());
        this.mana = max != null ? (float) max.m_22135_() : 100.0F;
    }

    public static synchronized MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, MagicData::new);
    }

    // The data of an entity if it has any yet, without making one.
    public static synchronized MagicData getIfPresent(LivingEntity entity) {
        return DATA.get(entity);
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = Math.max(0.0F, mana);
    }

    public int getCooldown(String spellId) {
        return cooldowns.getOrDefault(spellId, 0);
    }

    public void setCooldown(String spellId, int ticks) {
        if (ticks > 0) {
            cooldowns.put(spellId, ticks);
        } else {
            cooldowns.remove(spellId);
        }
    }

    public void tickCooldowns() {
        cooldowns.replaceAll((id, t) -> t - 1);
        cooldowns.values().removeIf(t -> t <= 0);
    }

    public boolean isCasting() {
        return castingSpell != null;
    }

    public AbstractSpell getCastingSpell() {
        return castingSpell;
    }

    public String getCastingSpellId() {
        return castingSpell != null ? castingSpell.getSpellId() : "";
    }

    public int getCastingSpellLevel() {
        return castingSpellLevel;
    }

    public CastSource getCastSource() {
        return castSource;
    }

    public int getCastDuration() {
        return castDuration;
    }

    public int getCastDurationRemaining() {
        return castDurationRemaining;
    }

    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource source) {
        this.castingSpell = spell;
        this.castingSpellLevel = spellLevel;
        this.castDuration = castDuration;
        this.castDurationRemaining = castDuration;
        this.castSource = source;
    }

    // One tick of the cast in progress; true once the cast time has run out.
    public boolean handleCastDuration() {
        return --castDurationRemaining <= 0;
    }

    public void resetCastingState() {
        castingSpell = null;
        castingSpellLevel = 0;
        castDuration = 0;
        castDurationRemaining = 0;
        castSource = CastSource.NONE;
        resetAdditionalCastData();
    }

    // Stops the cast in progress: the spell completes as cancelled, without onCast, cooldown or mana cost.
    public void cancelCast() {
        AbstractSpell spell = castingSpell;
        if (spell == null) {
            return;
        }
        int level = castingSpellLevel;
        castingSpell = null;
        spell.onServerCastComplete(entity.m_9236_(), level, entity, this, true);
        resetCastingState();
    }

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData data) {
        this.additionalCastData = data;
    }

    public void resetAdditionalCastData() {
        if (additionalCastData != null) {
            ICastData data = additionalCastData;
            additionalCastData = null;
            data.reset();
        }
    }
}
