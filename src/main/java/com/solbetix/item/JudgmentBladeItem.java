package com.solbetix.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * 审判.
 */
public class JudgmentBladeItem extends SwordItem {
    public JudgmentBladeItem() {
        // Bonus damage 3 is added onto the netherite tier's damage, with an attack speed modifier
        // of -2.4. Durability is 1 and rarity EPIC.
        super(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41503_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
