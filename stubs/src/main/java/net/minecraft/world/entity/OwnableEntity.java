// Stand-in for the host (Minecraft): an entity with an owner (tamed pets).
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    // owner UUID (nullable)
    UUID m_21805_();
}
