/*
 * Checks molecular_construction. After the cast, a left click on an aimed block with an empty hand
 * places one of five ore blocks for a mana cost. A right click breaks it for a mana gain, but only
 * once a cooldown shared with placing has passed.
 */
package com.solbetix.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.config.ElderTalesConfig;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class MolecularTest {
    /**
     * This is the block position the caster reaches when looking down at pitch 60.
     */
    private static final BlockPos IN_FRONT = new BlockPos(0, 1, 1);

    private static Block block(StandInHost host) {
        return host.level.m_8055_(IN_FRONT).getBlock();
    }

    @Test
    void leftClickPlacesAnOreAndRightClickBreaksItAfterTheSharedCooldown() {
        StandInHost host = AgainTest.richHost();
        assertTrue(host.cast("molecular_construction"));
        float mana = host.magic().getMana();
        host.look(0, 60);
        host.leftClickBlock();
        Block ore = block(host);
        assertTrue(Set.of(Blocks.f_49996_, Blocks.f_49995_, Blocks.f_50264_, Blocks.f_50089_, Blocks.f_50722_).contains(ore));
        mana -= ElderTalesConfig.SPELL_MOLECULAR_ORE_MANA.get();
        assertEquals(mana, host.magic().getMana());

        // An immediate right click changes nothing because the placement started the shared
        // cooldown. After 20 ticks the break succeeds.
        host.rightClickBlock();
        assertSame(ore, block(host));
        host.tick(20);
        host.rightClickBlock();
        assertSame(Blocks.f_50016_, block(host));
        assertEquals(mana + ElderTalesConfig.SPELL_MOLECULAR_BREAK_MANA_GAIN.get(), host.magic().getMana());
    }

    @Test
    void aFullHandPlacesNothing() {
        StandInHost host = AgainTest.richHost();
        assertTrue(host.cast("molecular_construction"));
        float mana = host.magic().getMana();
        // Holding an item in the main hand blocks placement, so the block stays f_50016_ and no
        // mana is spent.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42616_));
        host.look(0, 60);
        host.leftClickBlock();
        assertSame(Blocks.f_50016_, block(host));
        assertEquals(mana, host.magic().getMana());
    }
}
