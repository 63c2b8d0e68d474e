// Stand-in for the host (Minecraft): access to the (data-driven) registries of a level.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
    }

    // registryOrThrow: one registry per key; any key of it resolves (the real host loads them from data packs)
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) registries.computeIfAbsent(key, k -> new Holders<>((ResourceKey<Registry<E>>) k));
    }

    private static final class Holders<T> implements Registry<T> {
        private final ResourceKey<Registry<T>> key;
        private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();

        Holders(ResourceKey<Registry<T>> key) {
            this.key = key;
        }

        @Override
        public ResourceKey<? extends Registry<T>> key() {
            return key;
        }

        @Override
        public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
            if (!k.registry().equals(key.m_135782_())) {
                throw new IllegalStateException("Key " + k + " is not in registry " + key);
            }
            return holders.computeIfAbsent(k, Holder.Reference::new);
        }

        @Override
        public String toString() {
            return "Registry[" + key.m_135782_() + "]";
        }
    }
}
