// Stand-in for the host (Iron's Spells): Iron's tags.
package io.redspace.ironsspellbooks.util;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class ModTags {
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE_REGISTRY =
            ResourceKey.createRegistryKey(new ResourceLocation("entity_type"));

    // Entity types that roots cannot hold.
    public static final TagKey<EntityType<?>> CANT_ROOT =
            new TagKey<>(ENTITY_TYPE_REGISTRY, new ResourceLocation(IronsSpellbooks.MODID, "cant_root"));
}
