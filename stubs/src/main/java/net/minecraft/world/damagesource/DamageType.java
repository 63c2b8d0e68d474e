// Stand-in for the host (Minecraft): a damage type (data-driven in the real host; here named by its message id).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
