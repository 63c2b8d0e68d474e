// Stand-in for the host (Minecraft): a mob with a target (no AI).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    // getTarget
    public LivingEntity m_5448_() {
        return target;
    }

    public LivingEntity getTarget() {
        return target;
    }

    // setTarget: posts LivingChangeTargetEvent; a cancelled change keeps the old target
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        target = event.getNewTarget();
    }
}
