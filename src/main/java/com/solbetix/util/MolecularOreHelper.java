/*
 * Keeps a fixed list of ore blocks and picks one at random for callers, and tests whether a
 * position may be overwritten. The pool is filled once when the class loads, and randomOre then
 * draws from it uniformly.
 */
package com.solbetix.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Pool of ores for random rolls, including Iron's Spellbooks mithril ores when present. */
public final class MolecularOreHelper {
    /**
     * The two mithril entries are appended only when their ids resolve at class load, so the
     * pool's size depends on which blocks are registered at that moment.
     */
    private static final List<Block> POOL = new ArrayList<>();

    static {
        POOL.add(Blocks.f_49996_);
        POOL.add(Blocks.f_49995_);
        POOL.add(Blocks.f_50264_);
        POOL.add(Blocks.f_50089_);
        POOL.add(Blocks.f_50722_);
        addIfPresent("irons_spellbooks", "mithril_ore");
        addIfPresent("irons_spellbooks", "deepslate_mithril_ore");
    }

    private static void addIfPresent(String ns, String path) {
        Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(ns, path));
        // A null lookup result and the Blocks.f_50016_ value are both rejected, so neither can
        // enter the pool.
        if (b != null && b != Blocks.f_50016_) {
            POOL.add(b);
        }
    }

    private MolecularOreHelper() {
    }

    public static BlockState randomOre(RandomSource rnd) {
        // The index is drawn uniformly from zero up to the size, exclusive. The five fixed entries
        // keep the size above zero. With seven entries, each ore has a one-in-seven chance, and
        // its default state is returned.
        return POOL.get(rnd.m_188503_(POOL.size())).m_49966_();
    }

    public static boolean canReplace(Level level, BlockPos pos) {
        BlockState st = level.m_8055_(pos);
        return st.m_60795_() || st.m_247087_();
    }
}
