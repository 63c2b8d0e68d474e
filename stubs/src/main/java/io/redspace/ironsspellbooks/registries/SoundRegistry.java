// Stand-in for the host (Iron's Spells): Iron's sound events (school cast sounds and spell loops).
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, IronsSpellbooks.MODID);

    public static final RegistryObject<SoundEvent> FIRE_CAST = register("cast.generic.fire");
    public static final RegistryObject<SoundEvent> ICE_CAST = register("cast.generic.ice");
    public static final RegistryObject<SoundEvent> LIGHTNING_CAST = register("cast.generic.lightning");
    public static final RegistryObject<SoundEvent> HOLY_CAST = register("cast.generic.holy");
    public static final RegistryObject<SoundEvent> ENDER_CAST = register("cast.generic.ender");
    public static final RegistryObject<SoundEvent> BLOOD_CAST = register("cast.generic.blood");
    public static final RegistryObject<SoundEvent> EVOCATION_CAST = register("cast.generic.evocation");
    public static final RegistryObject<SoundEvent> NATURE_CAST = register("cast.generic.nature");
    public static final RegistryObject<SoundEvent> ELDRITCH_CAST = register("cast.generic.eldritch");
    public static final RegistryObject<SoundEvent> CLOUD_OF_REGEN_LOOP = register("spell.cloud_of_regen.loop");

    static {
        // As with the other registries here, registerNow runs on class load rather than through
        // the mod event bus, as it does in Iron's.
        IronsSpellbooks.registerNow(SOUNDS);
    }

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(IronsSpellbooks.MODID, name)));
    }
}
