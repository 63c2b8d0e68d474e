// Stand-in for the host (Minecraft): a tool tier.
package net.minecraft.world.item;

public interface Tier {
    // durability of tools of this tier
    int getUses();

    // attack damage added to tools of this tier
    float getAttackDamageBonus();
}
