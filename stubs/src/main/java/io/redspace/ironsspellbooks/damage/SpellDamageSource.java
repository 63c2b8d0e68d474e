// Stand-in for the host (Iron's Spells): damage dealt by a spell (or a spell's projectile).
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    @Nullable
    private final AbstractSpell spell;

    public SpellDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity,
            @Nullable AbstractSpell spell) {
        super(type, directEntity, causingEntity);
        this.spell = spell;
    }

    @Nullable
    public AbstractSpell spell() {
        return spell;
    }
}
