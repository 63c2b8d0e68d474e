// Stand-in for the host (Iron's Spells): Iron's entity types used here.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.entity.spells.blood_needle.BloodNeedle;
import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, IronsSpellbooks.MODID);

    public static final RegistryObject<EntityType<BloodNeedle>> BLOOD_NEEDLE = ENTITIES.register("blood_needle",
            () -> new EntityType<BloodNeedle>(BloodNeedle::new, MobCategory.MISC, 0.25F, 0.25F, "blood_needle"));
    public static final RegistryObject<EntityType<RootEntity>> ROOT = ENTITIES.register("root",
            () -> new EntityType<RootEntity>(RootEntity::new, MobCategory.MISC, 1.0F, 1.0F, "root"));
    public static final RegistryObject<EntityType<TargetedAreaEntity>> TARGET_AREA_ENTITY = ENTITIES.register("target_area",
            () -> new EntityType<TargetedAreaEntity>(TargetedAreaEntity::new, MobCategory.MISC, 1.0F, 0.8F, "target_area"));

    static {
        // Real Iron's hands its deferred registers to the mod event bus from its mod constructor,
        // but here registerNow is called as soon as this class is loaded.
        IronsSpellbooks.registerNow(ENTITIES);
    }
}
