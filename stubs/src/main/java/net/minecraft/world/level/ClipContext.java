// Stand-in for the host (Minecraft): a block ray trace request.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Block getBlock() {
        return block;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public Entity getEntity() {
        return entity;
    }

    // which block shapes stop the ray (every non-air block is a full cube here)
    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL
    }

    // whether fluids stop the ray (the stand-in has no fluids)
    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY
    }
}
