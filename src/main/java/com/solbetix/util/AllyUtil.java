package com.solbetix.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class AllyUtil {
    private AllyUtil() {
    }

    /**
     * True when {@code other} is the caster itself, or when a player caster is allied with {@code other}.
     */
    public static boolean isAllyOrSelf(LivingEntity caster, LivingEntity other) {
        // The self check comes first, so a non-player caster still counts itself.
        if (other.m_7306_(caster)) {
            return true;
        }
        // Alliances are checked only for player casters; any other caster has no allies besides
        // itself.
        if (caster instanceof Player cp) {
            return cp.m_7307_(other);
        }
        return false;
    }
}
