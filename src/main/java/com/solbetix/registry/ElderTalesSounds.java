/*
 * Registers three sound events under this mod's namespace, each built lazily from a location equal
 * to its registry name.
 */
package com.solbetix.registry;

import com.solbetix.ElderTalesMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ElderTalesSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ElderTalesMod.MODID);

    /**
     * The register name and the ResourceLocation path are the same string here and in the two
     * entries below; changing only one makes the registry id and the event's own location differ.
     */
    public static final RegistryObject<SoundEvent> HOWL_OF_SEA_LOONG =
        SOUNDS.register(
            "howl_of_sea.loong_cast",
            () -> SoundEvent.m_262824_(new ResourceLocation(ElderTalesMod.MODID, "howl_of_sea.loong_cast")));

    public static final RegistryObject<SoundEvent> EX_PLOSION_CHANT =
        SOUNDS.register(
            "ex_plosion.chant",
            () -> SoundEvent.m_262824_(new ResourceLocation(ElderTalesMod.MODID, "ex_plosion.chant")));

    public static final RegistryObject<SoundEvent> UNJUST_GAME_CLAP =
        SOUNDS.register(
            "unjust_game.clap",
            () -> SoundEvent.m_262824_(new ResourceLocation(ElderTalesMod.MODID, "unjust_game.clap")));

    private ElderTalesSounds() {
    }
}
