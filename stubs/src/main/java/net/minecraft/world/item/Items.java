// Stand-in for the host (Minecraft): the vanilla items the mod uses.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = named("air", new Item(new Item.Properties()));
    // emerald
    public static final Item f_42616_ = named("emerald", new Item(new Item.Properties()));
    // elytra
    public static final Item f_42741_ = named("elytra", new Item(new Item.Properties().m_41503_(432).m_41497_(Rarity.UNCOMMON)));

    private Items() {
    }

    private static Item named(String name, Item item) {
        item.name = name;
        return item;
    }
}
