// Stand-in for the host (Minecraft): a player's 36 inventory slots (0-8 hotbar) and selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SIZE = 36;

    public final Player player;
    private final ItemStack[] items = new ItemStack[SIZE];
    // selected hotbar slot
    public int f_35977_;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int getContainerSize() {
        return SIZE;
    }

    // getItem
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < SIZE ? items[slot] : ItemStack.f_41583_;
    }

    // setItem
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < SIZE) {
            items[slot] = stack == null ? ItemStack.f_41583_ : stack;
        }
    }

    public ItemStack getSelected() {
        return m_8020_(f_35977_);
    }

    // puts the stack into the first empty slot; false when full
    public boolean add(ItemStack stack) {
        for (int i = 0; i < SIZE; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
