// Stand-in for the host (Minecraft): the camera, placed at an entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;

    /** First-person camera at the entity's eye position for this partial tick. */
    public void setup(Entity entity, float partialTick) {
        position = entity.m_20299_(partialTick);
        yRot = entity.m_146908_();
        xRot = entity.m_146909_();
    }

    /** getPosition. */
    public Vec3 m_90583_() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }
}
