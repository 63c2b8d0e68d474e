// Stand-in for the host (Forge): listener priority, called in declaration order (HIGHEST first).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
