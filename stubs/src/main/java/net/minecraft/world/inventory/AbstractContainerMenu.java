// Stand-in for the host (Minecraft): a container menu; broadcasts are counted (no client to sync).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    private int broadcasts;

    // broadcastChanges
    public void m_38946_() {
        broadcasts++;
    }

    public int getBroadcastCount() {
        return broadcasts;
    }
}
