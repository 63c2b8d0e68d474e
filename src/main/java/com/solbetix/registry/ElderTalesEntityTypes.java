/*
 * Registers one entity type, black_wing_needle, on a deferred register for this mod's namespace;
 * the type is built from the supplier only when the register fires, and BLACK_WING_NEEDLE resolves
 * to it only after that.
 */
package com.solbetix.registry;

import com.solbetix.ElderTalesMod;
import com.solbetix.entity.BlackWingNeedleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ElderTalesEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ElderTalesMod.MODID);

    public static final RegistryObject<EntityType<BlackWingNeedleEntity>> BLACK_WING_NEEDLE =
        ENTITIES.register(
            "black_wing_needle",
            () -> EntityType.Builder.<BlackWingNeedleEntity>m_20704_(BlackWingNeedleEntity::new, MobCategory.MISC)
                .m_20699_(0.35f, 0.35f)
                .m_20702_(64)
                .m_20717_(1)
                .m_20712_("black_wing_needle"));

    private ElderTalesEntityTypes() {
    }
}
