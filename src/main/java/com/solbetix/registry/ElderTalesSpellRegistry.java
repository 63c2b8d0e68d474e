/*
 * Registers 26 spells with the spell library's registry, each behind a RegistryObject built from a
 * no-argument constructor reference. Nothing is built until SPELLS is attached to the mod event
 * bus and the registry event fires; calling get() on a field before then fails.
 */
package com.solbetix.registry;

import com.solbetix.ElderTalesMod;
import com.solbetix.spell.AgainSpell;
import com.solbetix.spell.BlackWingsSpell;
import com.solbetix.spell.BubbleShieldSpell;
import com.solbetix.spell.ChainTogetherSpell;
import com.solbetix.spell.DiscoverySpell;
import com.solbetix.spell.ExPlosionSpell;
import com.solbetix.spell.ExecutionStrikeSpell;
import com.solbetix.spell.HowlOfSeaSpell;
import com.solbetix.spell.JudgmentSpell;
import com.solbetix.spell.KnightsAssembleSpell;
import com.solbetix.spell.LavaOrbSpell;
import com.solbetix.spell.MagicUpSpell;
import com.solbetix.spell.MolecularConstructionSpell;
import com.solbetix.spell.OvertimeHoursSpell;
import com.solbetix.spell.PenetratingBloodSpell;
import com.solbetix.spell.PotentialBurstSpell;
import com.solbetix.spell.RockSolidSpell;
import com.solbetix.spell.ShadowEntanglementSpell;
import com.solbetix.spell.SharpnessUpSpell;
import com.solbetix.spell.ShiningSpell;
import com.solbetix.spell.ShowMeTheMoneySpell;
import com.solbetix.spell.StrengthUpSpell;
import com.solbetix.spell.ThornLockSpell;
import com.solbetix.spell.TrapSpell;
import com.solbetix.spell.UnjustGameSpell;
import com.solbetix.spell.VisualizationSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each string is the spell's saved id under the "solbetix" namespace. Renaming a string changes
 * the id, but renaming a field or class does not.
 */
public class ElderTalesSpellRegistry {
    /**
     * Uses the spell library's registry key instead of a ForgeRegistries entry, so these spells
     * are added to the library's spell registry under this mod's namespace.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, ElderTalesMod.MODID);

    /**
     * Field name, id and class do not always agree: this id is thorn_bind while the class is
     * ThornLockSpell, so match saved data to code by the id string.
     */
    public static final RegistryObject<AbstractSpell> THORN_BIND = SPELLS.register("thorn_bind", ThornLockSpell::new);
    /**
     * Id orb_of_lava maps to LavaOrbSpell; the words run in a different order in id and class.
     */
    public static final RegistryObject<AbstractSpell> ORB_OF_LAVA = SPELLS.register("orb_of_lava", LavaOrbSpell::new);
    /**
     * Id castle_of_stone maps to RockSolidSpell, which shares no word with the id.
     */
    public static final RegistryObject<AbstractSpell> CASTLE_OF_STONE = SPELLS.register("castle_of_stone", RockSolidSpell::new);
    /**
     * Id assassinate maps to ExecutionStrikeSpell.
     */
    public static final RegistryObject<AbstractSpell> ASSASSINATE = SPELLS.register("assassinate", ExecutionStrikeSpell::new);
    /**
     * Id potential_boost maps to PotentialBurstSpell; boost and burst differ.
     */
    public static final RegistryObject<AbstractSpell> POTENTIAL_BOOST = SPELLS.register("potential_boost", PotentialBurstSpell::new);
    public static final RegistryObject<AbstractSpell> STRENGTH_UP = SPELLS.register("strength_up", StrengthUpSpell::new);
    public static final RegistryObject<AbstractSpell> SHARPNESS_UP = SPELLS.register("sharpness_up", SharpnessUpSpell::new);
    public static final RegistryObject<AbstractSpell> SHINING = SPELLS.register("shining", ShiningSpell::new);
    public static final RegistryObject<AbstractSpell> VISUALIZATION = SPELLS.register("visualization", VisualizationSpell::new);
    public static final RegistryObject<AbstractSpell> PENETRATING_BLOOD = SPELLS.register("penetrating_blood", PenetratingBloodSpell::new);
    public static final RegistryObject<AbstractSpell> SHADOW_ENTANGLEMENT = SPELLS.register("shadow_entanglement", ShadowEntanglementSpell::new);
    /**
     * Shares its prefix with the sound ElderTalesSounds.HOWL_OF_SEA_LOONG, but spell and sound
     * live in separate registries with separate ids.
     */
    public static final RegistryObject<AbstractSpell> HOWL_OF_SEA = SPELLS.register("howl_of_sea", HowlOfSeaSpell::new);
    public static final RegistryObject<AbstractSpell> BUBBLE_SHIELD = SPELLS.register("bubble_shield", BubbleShieldSpell::new);
    public static final RegistryObject<AbstractSpell> CHAIN_TOGETHER = SPELLS.register("chain_together", ChainTogetherSpell::new);
    public static final RegistryObject<AbstractSpell> SHOW_ME_THE_MONEY = SPELLS.register("show_me_the_money", ShowMeTheMoneySpell::new);
    public static final RegistryObject<AbstractSpell> MAGIC_UP = SPELLS.register("magic_up", MagicUpSpell::new);
    public static final RegistryObject<AbstractSpell> TRAP = SPELLS.register("trap", TrapSpell::new);
    /**
     * Shares its prefix with the sound ElderTalesSounds.EX_PLOSION_CHANT; the two are separate
     * registry entries.
     */
    public static final RegistryObject<AbstractSpell> EX_PLOSION = SPELLS.register("ex_plosion", ExPlosionSpell::new);
    public static final RegistryObject<AbstractSpell> JUDGMENT = SPELLS.register("judgment", JudgmentSpell::new);
    public static final RegistryObject<AbstractSpell> BLACK_WINGS = SPELLS.register("black_wings", BlackWingsSpell::new);
    public static final RegistryObject<AbstractSpell> DISCOVERY = SPELLS.register("discovery", DiscoverySpell::new);
    public static final RegistryObject<AbstractSpell> AGAIN = SPELLS.register("again", AgainSpell::new);
    public static final RegistryObject<AbstractSpell> MOLECULAR_CONSTRUCTION = SPELLS.register("molecular_construction", MolecularConstructionSpell::new);
    public static final RegistryObject<AbstractSpell> KNIGHTS_ASSEMBLE = SPELLS.register("knights_assemble", KnightsAssembleSpell::new);
    public static final RegistryObject<AbstractSpell> OVERTIME_HOURS = SPELLS.register("overtime_hours", OvertimeHoursSpell::new);
    /**
     * Shares its prefix with the sound ElderTalesSounds.UNJUST_GAME_CLAP and with the runtime
     * UnjustGameRecord, yet nothing here links them.
     */
    public static final RegistryObject<AbstractSpell> UNJUST_GAME = SPELLS.register("unjust_game", UnjustGameSpell::new);

}
