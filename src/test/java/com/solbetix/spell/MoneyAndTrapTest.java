/*
 * Checks show_me_the_money and trap. The money spell consumes hotbar emeralds up to a configured
 * maximum and turns them into attack damage and the value read by m_6103_, both of which end after
 * the duration. trap places a field on the aimed block, shown through TrapClientCache. The field
 * ignores the caster and entities it owns, springs once on a mob, expires unused, and is refused
 * when no block is aimed.
 */
package com.solbetix.spell;

import static com.solbetix.config.ElderTalesConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbetix.client.TrapClientCache;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class MoneyAndTrapTest {

    /**
     * The Pet is a Mob that reports a fixed owner UUID through m_21805_, so the trap can recognise
     * it as the caster's own.
     */
    static class Pet extends Mob implements OwnableEntity {
        final UUID owner;

        Pet(Level level, UUID owner) {
            super(EntityType.ZOMBIE, level);
            this.owner = owner;
        }

        @Override
        public UUID m_21805_() {
            return owner;
        }
    }

    private static double damage(StandInHost host) {
        return host.player.m_21051_(Attributes.f_22281_).m_22135_();
    }

    private static Set<UUID> traps() {
        return TrapClientCache.all().stream().map(TrapClientCache.TrapVisual::id).collect(Collectors.toSet());
    }

    @Test
    void hotbarEmeraldsUpToTheMaximumBuyDamageAndAbsorptionUntilTheEnd() {
        StandInHost host = new StandInHost();
        int max = MONEY_MAX_EMERALDS.get();
        // The two slots hold max - 5 and 10 emeralds, which is 5 more than the maximum. For
        // example, with a maximum of 20 the spell takes all 15 from slot 2 and 5 from slot 5,
        // leaving 5.
        host.player.m_150109_().m_6836_(2, new ItemStack(Items.f_42616_, max - 5));
        host.player.m_150109_().m_6836_(5, new ItemStack(Items.f_42616_, 10));
        double base = damage(host);
        assertTrue(host.cast("show_me_the_money"));
        assertEquals(base + max, damage(host), 1e-6);
        // The second value is half the number of emeralds taken, so 20 emeralds would give 10.
        assertEquals(max * 0.5F, host.player.m_6103_(), 1e-6);
        assertTrue(host.player.m_150109_().m_8020_(2).m_41619_());
        assertEquals(5, host.player.m_150109_().m_8020_(5).m_41613_());
        host.tick(MONEY_DURATION_TICKS.get() + 1);
        assertEquals(base, damage(host), 1e-6);
        assertEquals(0.0F, host.player.m_6103_());
    }

    @Test
    void withoutEmeraldsNoBuffFollows() {
        StandInHost host = new StandInHost();
        double base = damage(host);
        assertTrue(host.cast("show_me_the_money"));
        // With no emeralds the spell still charges its mana and starts its cooldown, but it grants
        // nothing.
        assertEquals(100 - SPELL_SHOW_ME_THE_MONEY_MANA.get(), host.magic().getMana(), 1e-4);
        assertTrue(host.magic().getCooldown("solbetix:show_me_the_money") > 0);
        assertEquals(base, damage(host), 1e-6);
        assertEquals(0.0F, host.player.m_6103_());
    }

    @Test
    void trapOnAimedBlockSparesCasterAndPetAndSpringsOnceOnAMob() {
        StandInHost host = new StandInHost();
        host.look(0, 60);
        Pet pet = new Pet(host.level, host.player.m_20148_());
        pet.m_6034_(1.5, 1, 2.5);
        host.level.m_7967_(pet);
        // Snapshotting the ids first isolates the one new trap from any entries already in the
        // cache.
        Set<UUID> before = traps();
        assertTrue(host.cast("trap"));
        Set<UUID> added = traps();
        added.removeAll(before);
        assertEquals(1, added.size());
        UUID id = added.iterator().next();
        TrapClientCache.TrapVisual trap = TrapClientCache.all().stream().filter(t -> t.id().equals(id)).findFirst().orElseThrow();
        // The trap is centred on the block position of the caster's aimed hit.
        assertEquals(((BlockHitResult) host.aimed()).m_82425_(), trap.center());

        // For five ticks no one outside the caster's side stands on the trap, so everyone stays at
        // 20 and the trap remains.
        host.tick(5);
        assertEquals(20.0F, pet.m_21223_());
        assertEquals(20.0F, host.player.m_21223_());
        assertEquals(20.0F, host.mob.m_21223_());
        assertTrue(traps().contains(id));

        // Moving the mob to z 3 puts it on the trap. It takes the true damage once, the trap
        // disappears, and the pet is still spared.
        host.mob.m_6034_(0.5, 1, 3);
        host.tick(5);
        assertEquals(20.0F - SPELL_TRAP_TRUE_DAMAGE.get().floatValue(), host.mob.m_21223_(), 1e-4);
        assertFalse(traps().contains(id));
        assertEquals(20.0F, pet.m_21223_());
    }

    @Test
    void unusedTrapExpires() {
        StandInHost host = new StandInHost();
        host.look(0, 60);
        Set<UUID> before = traps();
        assertTrue(host.cast("trap"));
        assertEquals(before.size() + 1, traps().size());
        // Waiting two ticks past the maximum lifetime returns the cache to its earlier contents.
        host.tick(SPELL_TRAP_MAX_DURATION_SECONDS.get() * 20 + 2);
        assertEquals(before, traps());
    }

    @Test
    void trapWithNoBlockAimedIsRefused() {
        StandInHost host = new StandInHost();
        // Looking up at pitch -60 hits no block, so the cast is refused with the mana still at 100
        // and no cooldown.
        host.look(0, -60);
        Set<UUID> before = traps();
        assertFalse(host.cast("trap"));
        host.tick(1);
        assertEquals(before, traps());
        assertEquals(100.0F, host.magic().getMana());
        assertEquals(0, host.magic().getCooldown("solbetix:trap"));
    }
}
