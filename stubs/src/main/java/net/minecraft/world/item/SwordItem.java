// Stand-in for the host (Minecraft): a sword (tier + damage bonus).
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamageBonus, float attackSpeed, Properties properties) {
        super(properties.maxDamage > 0 ? properties : properties.m_41503_(tier.getUses()));
        this.tier = tier;
        this.attackDamage = attackDamageBonus + tier.getAttackDamageBonus();
        this.attackSpeed = attackSpeed;
    }

    public Tier getTier() {
        return tier;
    }

    // damage the sword adds to its wielder's attack
    public float getDamage() {
        return attackDamage;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }
}
