// Stand-in for the host (Minecraft): a block state (one per block: no properties here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    // is(block)
    public boolean m_60713_(Block other) {
        return block == other;
    }

    // isAir
    public boolean m_60795_() {
        return block.isAir();
    }

    // canBeReplaced (only air is replaceable here)
    public boolean m_247087_() {
        return block.isAir();
    }

    public boolean isSolid() {
        return !block.isAir();
    }

    @Override
    public String toString() {
        return "BlockState{" + block.id() + "}";
    }
}
