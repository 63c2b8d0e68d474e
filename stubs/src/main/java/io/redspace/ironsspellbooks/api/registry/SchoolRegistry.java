// Stand-in for the host (Iron's Spells): the schools of magic, in their own registry.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;
import org.joml.Vector3f;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation(IronsSpellbooks.MODID, "schools"));
    private static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SCHOOL_REGISTRY_KEY, IronsSpellbooks.MODID);

    public static final ResourceLocation FIRE_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "fire");
    public static final ResourceLocation ICE_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "ice");
    public static final ResourceLocation LIGHTNING_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "lightning");
    public static final ResourceLocation HOLY_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "holy");
    public static final ResourceLocation ENDER_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "ender");
    public static final ResourceLocation BLOOD_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "blood");
    public static final ResourceLocation EVOCATION_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "evocation");
    public static final ResourceLocation NATURE_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "nature");
    public static final ResourceLocation ELDRITCH_RESOURCE = new ResourceLocation(IronsSpellbooks.MODID, "eldritch");

    public static final RegistryObject<SchoolType> FIRE = register(FIRE_RESOURCE, 1.0F, 0.5F, 0.1F, () -> SoundRegistry.FIRE_CAST.get());
    public static final RegistryObject<SchoolType> ICE = register(ICE_RESOURCE, 0.6F, 0.9F, 1.0F, () -> SoundRegistry.ICE_CAST.get());
    public static final RegistryObject<SchoolType> LIGHTNING = register(LIGHTNING_RESOURCE, 0.5F, 0.8F, 1.0F, () -> SoundRegistry.LIGHTNING_CAST.get());
    public static final RegistryObject<SchoolType> HOLY = register(HOLY_RESOURCE, 1.0F, 0.95F, 0.6F, () -> SoundRegistry.HOLY_CAST.get());
    public static final RegistryObject<SchoolType> ENDER = register(ENDER_RESOURCE, 0.6F, 0.2F, 0.9F, () -> SoundRegistry.ENDER_CAST.get());
    public static final RegistryObject<SchoolType> BLOOD = register(BLOOD_RESOURCE, 0.7F, 0.05F, 0.05F, () -> SoundRegistry.BLOOD_CAST.get());
    public static final RegistryObject<SchoolType> EVOCATION = register(EVOCATION_RESOURCE, 0.8F, 0.8F, 0.8F, () -> SoundRegistry.EVOCATION_CAST.get());
    public static final RegistryObject<SchoolType> NATURE = register(NATURE_RESOURCE, 0.3F, 0.8F, 0.2F, () -> SoundRegistry.NATURE_CAST.get());
    public static final RegistryObject<SchoolType> ELDRITCH = register(ELDRITCH_RESOURCE, 0.1F, 0.5F, 0.5F, () -> SoundRegistry.ELDRITCH_CAST.get());

    static {
        IronsSpellbooks.registerNow(SCHOOLS);
    }

    @Nullable
    public static SchoolType getSchool(@Nullable ResourceLocation id) {
        if (id == null) {
            return null;
        }
        IForgeRegistry<SchoolType> registry = RegistryManager.get(SCHOOL_REGISTRY_KEY);
        return registry.getValue(id);
    }

    private static RegistryObject<SchoolType> register(ResourceLocation id, float r, float g, float b, Supplier<SoundEvent> castSound) {
        // Schools in this stub carry only an id, a colour and a cast sound; Iron's Spells schools
        // also bind a power attribute, a resistance attribute and a school damage type.
        return SCHOOLS.register(id.getPath(), () -> new SchoolType(id, new Vector3f(r, g, b), castSound));
    }
}
