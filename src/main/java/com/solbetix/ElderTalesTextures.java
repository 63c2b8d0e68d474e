/*
 * Holds fixed texture locations for spell effect images under the mod's namespace. They are built
 * once when the class loads, so callers share these ResourceLocation instances instead of
 * rebuilding the path strings.
 */
package com.solbetix;

import net.minecraft.resources.ResourceLocation;

public final class ElderTalesTextures {
    public static final ResourceLocation SPELL_EFFECT_THORN_BIND = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/thorn_bind.png");
    public static final ResourceLocation SPELL_EFFECT_CASTLE_OF_STONE = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/castle_of_stone.png");
    public static final ResourceLocation SPELL_EFFECT_ORB_OF_LAVA = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/orb_of_lava.png");
    public static final ResourceLocation SPELL_EFFECT_ASSASSINATE = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/assassinate.png");
    public static final ResourceLocation SPELL_EFFECT_POTENTIAL_BOOST = new ResourceLocation(ElderTalesMod.MODID, "textures/spell_effects/potential_boost.png");

    /**
     * The class only carries constants and is never instantiated.
     */
    private ElderTalesTextures() {
    }
}
