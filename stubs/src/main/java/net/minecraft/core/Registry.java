// Stand-in for the host (Minecraft): a registry of holders keyed by ResourceKey.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    // getHolderOrThrow
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
