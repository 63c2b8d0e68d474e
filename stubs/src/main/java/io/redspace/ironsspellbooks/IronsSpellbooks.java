// Stand-in for the host (Iron's Spells): the mod's entry point as the host starts it.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

public class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";
    private static boolean initialized;

    // Makes the registries and attributes (before any player exists) and puts the cast ticking on the Forge bus.
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        forceLoad(AttributeRegistry.class, SoundRegistry.class, ParticleRegistry.class, SchoolRegistry.class,
                EntityRegistry.class, SpellRegistry.class);
        MinecraftForge.EVENT_BUS.register(MagicManager.class);
    }

    // Fills the given registers at once: each RegistryObject gets its value, as the registry event does.
    public static void registerNow(DeferredRegister<?>... registers) {
        IEventBus bus = new EventBus();
        for (DeferredRegister<?> register : registers) {
            register.register(bus);
        }
        bus.post(new RegisterEvent());
    }

    private static void forceLoad(Class<?>... classes) {
        for (Class<?> c : classes) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
