/*
 * Registers one item, judgment_blade, built from JudgmentBladeItem's no-argument constructor when
 * the ITEMS register fires; the field is typed as plain Item, so code needing the subclass must
 * cast.
 */
package com.solbetix.registry;

import com.solbetix.ElderTalesMod;
import com.solbetix.item.JudgmentBladeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ElderTalesItems {

    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, ElderTalesMod.MODID);

    public static final RegistryObject<Item> JUDGMENT_BLADE =
        ITEMS.register("judgment_blade", JudgmentBladeItem::new);

    private ElderTalesItems() {
    }
}
