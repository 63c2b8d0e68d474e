// Stand-in for the host (Minecraft with Forge): the example start. It loads the mod in the stand-in host and
// lets a user drive one player with commands read from standard input, one a line.
package standin;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Reads standard input one line at a time, splits each line on whitespace and sends the first word
 * to a StandInHost action. A missing or unparsable argument throws a RuntimeException, which is
 * printed, so the loop keeps going until quit or end of input.
 */
public final class Example {
    private static final String HELP = "commands: cast <spell id> | tick <n> | left | right | left block | right block"
            + " | attack | use | look <yaw> <pitch> | move <x> <y> <z> | spawn <x> <y> <z> | status | quit";

    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost();
        // Several spells cost more than the default pool of 100, so the example player carries 1000.
        host.player.m_21051_(AttributeRegistry.MAX_MANA.get()).setBaseValue(1000);
        host.magic().setMana(1000);
        System.out.println("solbetix loaded in the stand-in host; " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "cast" -> System.out.println(host.cast(w[1]) ? "cast " + w[1] : "refused " + w[1]);
                    case "tick" -> host.tick(Integer.parseInt(w[1]));
                    case "left" -> {
                        // Any second word selects the block variant, not only "block".
                        if (w.length > 1) host.leftClickBlock(); else host.leftClickAir();
                    }
                    case "right" -> {
                        if (w.length > 1) host.rightClickBlock(); else host.rightClickAir();
                    }
                    case "attack" -> host.attack();
                    case "use" -> host.use();
                    case "look" -> host.look(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    case "move" -> host.move(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                    case "spawn" -> System.out.println("spawned " + StandInHost.describe(
                            host.spawn(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]))));
                    case "status" -> status(host);
                    case "quit" -> {
                        return;
                    }
                    // A blank line trims to "", and split then gives one empty word, so it lands
                    // here and does nothing.
                    case "" -> { }
                    default -> System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static void status(StandInHost host) {
        System.out.printf("tick %d, mana %.1f%n", host.level.m_46467_(), host.magic().getMana());
        for (Entity e : host.level.getAllEntities()) {
            StringBuilder b = new StringBuilder(StandInHost.describe(e));
            if (e instanceof LivingEntity le) {
                b.append(String.format(" health %.1f/%.1f absorption %.1f", le.m_21223_(), le.m_21233_(), le.m_6103_()));
                Attribute[] shown = {Attributes.f_22281_, Attributes.f_22283_, Attributes.f_22284_, Attributes.f_22285_,
                        AttributeRegistry.MAX_MANA.get()};
                for (Attribute a : shown) {
                    if (le.m_21051_(a) != null) {
                        b.append(' ').append(a.getDescriptionId()).append('=').append(le.m_21051_(a).m_22135_());
                    }
                }
                for (MobEffectInstance fx : le.getActiveEffects()) {
                    b.append(" [").append(fx.getEffect().name()).append(' ').append(fx.getAmplifier()).append(' ')
                            .append(fx.getDuration()).append("t]");
                }
            }
            System.out.println(b);
        }
        for (int slot = 0; slot < 9; slot++) {
            ItemStack s = host.player.m_150109_().m_8020_(slot);
            if (!s.m_41619_()) {
                System.out.println("hotbar " + slot + ": " + s);
            }
        }
        System.out.println("frame: " + host.renderFrame());
    }
}
