package com.solbetix.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbetix.config.ElderTalesConfig;
import com.solbetix.registry.ElderTalesSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class UnjustGameTest {
    private static final double[][] SPOTS = {{-3.5, 3.5}, {4.5, 3.5}, {-6.5, -4.5}, {6.5, -6.5}, {-2.5, -9.5}, {9.5, 0.5}, {-9.5, 8.5}};

    private static List<Mob> mobs(StandInHost host) {
        List<Mob> mobs = new ArrayList<>(List.of(host.mob));
        for (double[] s : SPOTS) {
            mobs.add(host.spawn(s[0], 1, s[1]));
        }
        return mobs;
    }

    private static List<Vec3> places(List<Mob> mobs) {
        return mobs.stream().map(Mob::m_20182_).toList();
    }

    private static long claps(StandInHost host) {
        String clap = ElderTalesSounds.UNJUST_GAME_CLAP.get().getLocation().toString();
        return host.level.sounds.stream().filter(s -> s.what().equals(clap)).count();
    }

    @Test
    void shuffleTeleportAndSwapEachClapWithACooldownBetween() {
        StandInHost host = AgainTest.richHost();
        List<Mob> mobs = mobs(host);
        List<Vec3> before = places(mobs);
        assertTrue(host.cast("unjust_game"));
        long claps = claps(host);

        host.leftClickAir();
        List<Vec3> after = places(mobs);
        assertEquals(new HashSet<>(before), new HashSet<>(after));
        assertNotEquals(before, after);
        assertEquals(claps + 1, claps(host));

        host.look(0, 60);
        host.rightClickBlock();
        assertEquals(new Vec3(0.5, 1, 0.5), host.player.m_20182_());
        int cooldown = ElderTalesConfig.SPELL_UNJUST_GAME_ACTION_COOLDOWN_TICKS.get();
        host.tick(cooldown);
        host.rightClickBlock();
        Vec3 landed = host.player.m_20182_();
        assertEquals(1.08, landed.f_82480_, 1e-6);
        assertEquals(0.5 + host.player.m_20192_() / Math.tan(Math.toRadians(60)), landed.f_82481_, 0.1);
        assertEquals(claps + 2, claps(host));

        Mob ahead = mobs.get(after.indexOf(new Vec3(0.5, 1, 5.5)));
        host.tick(cooldown);
        host.look(0, 0);
        host.use();
        assertEquals(new Vec3(0.5, 1, 5.5), host.player.m_20182_());
        assertEquals(landed, ahead.m_20182_());
        assertEquals(claps + 3, claps(host));
    }

    @Test
    void rightClickOnAirSwapsWithALivingEntityAimedBeyondReach() {
        StandInHost host = AgainTest.richHost();
        Mob beyondReach = host.spawn(-5.5, 1, 0.5);
        assertTrue(host.cast("unjust_game"));
        host.look(90, 0);
        host.rightClickAir();
        assertEquals(new Vec3(-5.5, 1, 0.5), host.player.m_20182_());
        assertEquals(new Vec3(0.5, 1, 0.5), beyondReach.m_20182_());
    }

    @Test
    void aFullHandShufflesNothing() {
        StandInHost host = AgainTest.richHost();
        List<Mob> mobs = mobs(host);
        List<Vec3> before = places(mobs);
        assertTrue(host.cast("unjust_game"));
        long claps = claps(host);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42616_));
        host.leftClickAir();
        assertEquals(before, places(mobs));
        assertEquals(claps, claps(host));
    }
}
