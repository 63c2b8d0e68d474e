// Stand-in for the host (Iron's Spells): the GeckoLib model of a root (its texture).
package io.redspace.ironsspellbooks.entity.spells.root;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;

public class RootModel extends GeoModel<RootEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(IronsSpellbooks.MODID, "textures/entity/root.png");

    @Override
    public ResourceLocation getTextureResource(RootEntity animatable) {
        return TEXTURE;
    }
}
