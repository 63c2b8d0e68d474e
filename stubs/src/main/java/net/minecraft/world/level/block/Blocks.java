// Stand-in for the host (Minecraft): the vanilla blocks the mod uses, registered in ForgeRegistries.BLOCKS.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    // AIR
    public static final Block f_50016_ = register("air");
    public static final Block STONE = register("stone");
    // BEDROCK
    public static final Block f_50752_ = register("bedrock");
    // BARRIER
    public static final Block f_50375_ = register("barrier");
    // ores: iron, gold, emerald, diamond, ancient debris
    public static final Block f_49996_ = register("iron_ore");
    public static final Block f_49995_ = register("gold_ore");
    public static final Block f_50264_ = register("emerald_ore");
    public static final Block f_50089_ = register("diamond_ore");
    public static final Block f_50722_ = register("ancient_debris");

    private Blocks() {
    }

    private static Block register(String name) {
        Block block = new Block(name);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
