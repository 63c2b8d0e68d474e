// Stand-in for the host (Minecraft): a block kind (every non-air block is a full solid cube).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final BlockState defaultState;

    public Block(String id) {
        this.id = id;
        this.defaultState = new BlockState(this);
    }

    public String id() {
        return id;
    }

    public boolean isAir() {
        return "air".equals(id);
    }

    // defaultBlockState
    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
