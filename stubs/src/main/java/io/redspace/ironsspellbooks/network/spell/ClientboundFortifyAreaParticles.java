// Stand-in for the host (Iron's Spells): packet telling clients to draw the fortify area particles at a point.
package io.redspace.ironsspellbooks.network.spell;

import net.minecraft.world.phys.Vec3;

public class ClientboundFortifyAreaParticles {
    private final Vec3 pos;

    public ClientboundFortifyAreaParticles(Vec3 pos) {
        this.pos = pos;
    }

    public Vec3 getPos() {
        return pos;
    }
}
