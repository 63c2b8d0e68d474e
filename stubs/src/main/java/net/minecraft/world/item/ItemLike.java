// Stand-in for the host (Minecraft): anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    // asItem
    Item m_5456_();
}
