// Stand-in for the host (Minecraft): an item kind.
package net.minecraft.world.item;

public class Item implements ItemLike {
    private final int maxDamage;
    private final int maxStackSize;
    private final Rarity rarity;
    // name for printing (vanilla items get theirs in Items)
    String name;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.rarity = properties.rarity;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public Rarity getRarity() {
        return rarity;
    }

    // isFoil: enchantment glint
    public boolean m_5812_(ItemStack stack) {
        // Always false here, even for an enchanted stack, unlike Minecraft, whose base isFoil is
        // true when the stack is enchanted.
        return false;
    }

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName();
    }

    public static class Properties {
        int maxDamage;
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        // durability
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        // rarity
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }
    }
}
