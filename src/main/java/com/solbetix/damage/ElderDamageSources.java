/*
 * Builds damage sources of the mod's elder_true damage type and applies them to targets. The
 * hurtTrue overloads differ only in whether the attacker fills both the direct and the causing
 * entity, or both are null.
 */
package com.solbetix.damage;

import com.solbetix.ElderTalesMod;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 世界贤者专用「真实伤害」：使用 elder_true 伤害类型，并可携带攻击者引用。
 */
public final class ElderDamageSources {
    public static final ResourceKey<DamageType> ELDER_TRUE = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation(ElderTalesMod.MODID, "elder_true")
    );

    private ElderDamageSources() {
    }

    /** 构造一枚 elder_true 伤害源，{@code direct}/{@code attacker} 可空。 */
    public static DamageSource elderTrue(Level level, Entity direct, Entity attacker) {
        // The holder is looked up on every call through the given level's registry access, so the
        // source always comes from that level's loaded damage types.
        Holder.Reference<DamageType> holder = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(ELDER_TRUE);
        return new DamageSource(holder, direct, attacker);
    }

    /** 便捷：对目标造成世界贤者真实伤害。 */
    public static void hurtTrue(LivingEntity target, float amount, LivingEntity attacker) {
        // The attacker is used as both the direct and the causing entity of the hit.
        target.m_6469_(elderTrue(target.m_9236_(), attacker, attacker), amount);
    }

    /** 无攻击者版本。 */
    public static void hurtTrue(LivingEntity target, float amount) {
        target.m_6469_(elderTrue(target.m_9236_(), null, null), amount);
    }
}
