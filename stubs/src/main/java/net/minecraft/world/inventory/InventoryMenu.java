// Stand-in for the host (Minecraft): the player's own inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public final Inventory inventory;

    public InventoryMenu(Inventory inventory) {
        this.inventory = inventory;
    }
}
