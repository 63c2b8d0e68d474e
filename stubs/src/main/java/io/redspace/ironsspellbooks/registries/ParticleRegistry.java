// Stand-in for the host (Iron's Spells): Iron's particle types.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ParticleRegistry {
    public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("particle_type"));
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(PARTICLE_TYPE_KEY, IronsSpellbooks.MODID);

    public static final RegistryObject<SimpleParticleType> WISP_PARTICLE = register("wisp");
    public static final RegistryObject<SimpleParticleType> BLOOD_PARTICLE = register("blood");
    public static final RegistryObject<SimpleParticleType> FIRE_PARTICLE = register("fire");
    public static final RegistryObject<SimpleParticleType> EMBER_PARTICLE = register("embers");
    public static final RegistryObject<SimpleParticleType> SNOWFLAKE_PARTICLE = register("snowflake");
    public static final RegistryObject<SimpleParticleType> RING_SMOKE_PARTICLE = register("ring_smoke");
    public static final RegistryObject<SimpleParticleType> PORTAL_FRAME_PARTICLE = register("portal_frame");

    static {
        // Every RegistryObject here is filled as soon as the class loads, whereas in Forge they
        // stay empty until the mod bus posts RegisterEvent.
        IronsSpellbooks.registerNow(PARTICLES);
    }

    private static RegistryObject<SimpleParticleType> register(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(IronsSpellbooks.MODID + ":" + name));
    }
}
