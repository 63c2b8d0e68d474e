// Stand-in for the host (Iron's Spells): the spell registry that mods fill through a DeferredRegister.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation(IronsSpellbooks.MODID, "spells"));

    public static IForgeRegistry<AbstractSpell> registry() {
        return RegistryManager.get(SPELL_REGISTRY_KEY);
    }

    // The spell with that id ("namespace:path"), or null when none is registered.
    @Nullable
    public static AbstractSpell getSpell(String id) {
        return getSpell(new ResourceLocation(id));
    }

    @Nullable
    public static AbstractSpell getSpell(ResourceLocation id) {
        return registry().getValue(id);
    }
}
