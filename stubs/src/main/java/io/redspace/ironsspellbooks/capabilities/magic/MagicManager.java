// Stand-in for the host (Iron's Spells): ticks cooldowns and casts in progress, and spawns spell particles.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MagicManager {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            tick(event.player);
        }
    }

    // Casters that are not players tick with their living tick.
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            tick(event.getEntity());
        }
    }

    public static void tick(LivingEntity entity) {
        Level level = entity.m_9236_();
        MagicData data = MagicData.getIfPresent(entity);
        if (level.m_5776_() || data == null) {
            return;
        }
        data.tickCooldowns();
        AbstractSpell spell = data.getCastingSpell();
        if (spell == null) {
            return;
        }
        if (!entity.m_6084_()) {
            data.cancelCast();
            return;
        }
        int spellLevel = data.getCastingSpellLevel();
        spell.onServerCastTick(level, spellLevel, entity, data);
        if (data.getCastingSpell() == spell && data.handleCastDuration()) {
            spell.castSpell(level, spellLevel, entity, data.getCastSource(), data);
        }
    }

    // Server: sent to the clients (recorded by the server level); client: added to the level at once.
    public static void spawnParticles(Level level, ParticleOptions particle, double x, double y, double z, int count,
            double deltaX, double deltaY, double deltaZ, double speed, boolean force) {
        if (level instanceof ServerLevel server) {
            // The force flag is ignored and every server gets the same call; Iron's Spells passes
            // force on to ServerLevel.sendParticles for each player, so particles can show from
            // far away.
            server.m_8767_(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed);
        } else {
            RandomSource r = level.f_46441_;
            for (int i = 0; i < count; i++) {
                level.m_7106_(particle, x + (r.m_188500_() * 2 - 1) * deltaX, y + (r.m_188500_() * 2 - 1) * deltaY,
                        z + (r.m_188500_() * 2 - 1) * deltaZ, (r.m_188500_() * 2 - 1) * speed,
                        (r.m_188500_() * 2 - 1) * speed, (r.m_188500_() * 2 - 1) * speed);
            }
        }
    }
}
