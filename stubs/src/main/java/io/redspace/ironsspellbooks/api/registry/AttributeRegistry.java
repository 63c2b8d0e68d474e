// Stand-in for the host (Iron's Spells): the magic attributes every player gets (max mana, spell powers).
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AttributeRegistry {
    public static final ResourceKey<Registry<Attribute>> ATTRIBUTE_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("attribute"));
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ATTRIBUTE_REGISTRY_KEY, IronsSpellbooks.MODID);

    public static final RegistryObject<Attribute> MAX_MANA = register("max_mana", 100.0);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = register("fire_spell_power", 1.0);
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = register("ice_spell_power", 1.0);
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = register("lightning_spell_power", 1.0);
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = register("holy_spell_power", 1.0);
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = register("ender_spell_power", 1.0);
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = register("blood_spell_power", 1.0);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = register("evocation_spell_power", 1.0);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = register("nature_spell_power", 1.0);
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = register("eldritch_spell_power", 1.0);

    static {
        IronsSpellbooks.registerNow(ATTRIBUTES);
        for (RegistryObject<Attribute> a : List.of(MAX_MANA, FIRE_SPELL_POWER, ICE_SPELL_POWER,
                LIGHTNING_SPELL_POWER, HOLY_SPELL_POWER, ENDER_SPELL_POWER, BLOOD_SPELL_POWER, EVOCATION_SPELL_POWER,
                NATURE_SPELL_POWER, ELDRITCH_SPELL_POWER)) {
            // The attributes are added to players directly when the class loads; Iron's Spells
            // attaches them to players through Forge's entity attribute modification event.
            Player.EXTRA_ATTRIBUTES.add(a.get());
        }
    }

    private static RegistryObject<Attribute> register(String name, double defaultValue) {
        // Each attribute is built with no minimum or maximum, so its values are never clamped in
        // this stub; Iron's Spells creates these as ranged attributes with bounds.
        return ATTRIBUTES.register(name, () -> new Attribute("attribute.irons_spellbooks." + name, defaultValue));
    }
}
