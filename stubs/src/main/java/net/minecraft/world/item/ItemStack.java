// Stand-in for the host (Minecraft): a stack of items.
package net.minecraft.world.item;

/**
 * Holds only an item and a count, with no tag data, so damage, names and enchantments cannot be
 * stored, unlike Minecraft's ItemStack.
 */
public final class ItemStack {
    // EMPTY (never changed)
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.m_5456_();
        this.count = count;
    }

    public Item getItem() {
        return m_41619_() ? Items.AIR : item;
    }

    // isEmpty
    public boolean m_41619_() {
        return item == Items.AIR || count <= 0;
    }

    // is(item)
    public boolean m_150930_(Item other) {
        return getItem() == other;
    }

    // getCount
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    // shrink
    public void m_41774_(int amount) {
        setCount(count - amount);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public ItemStack copy() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + getItem();
    }
}
