// Stand-in for the host (Minecraft): the vanilla effects the mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * These effects keep only a name, not a category or colour.
     */
    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19599_ = new MobEffect("mining_fatigue");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");
    public static final MobEffect f_19619_ = new MobEffect("glowing");

    private MobEffects() {
    }
}
