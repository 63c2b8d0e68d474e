// Stand-in for the host (Forge): Forge's additions to entities.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IForgeEntity {
    // NBT kept with the entity for mods.
    CompoundTag getPersistentData();
}
