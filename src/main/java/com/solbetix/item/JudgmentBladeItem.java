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
        // Bonus damage 3 and speed -2.4 are added onto the netherite tier values. The properties
        // builder receives 1 and EPIC rarity.
        super(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41503_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
