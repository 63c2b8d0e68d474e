// Stand-in for the host (Forge): chooses the players that receive a packet sent from the server.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(dim ->
            players().stream().filter(p -> p.m_9236_().m_46472_().equals(dim)).toList());
    /**
     * Tracking here means any player in the entity's level except the entity; Forge uses players
     * whose chunk tracking covers it.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e ->
            players().stream().filter(p -> p.m_9236_() == e.m_9236_() && p != e).toList());
    /**
     * The same level-wide tracking, plus the entity itself when it is a player.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> {
        List<ServerPlayer> out = new ArrayList<>(players().stream().filter(p -> p.m_9236_() == e.m_9236_()).toList());
        if (e instanceof ServerPlayer sp && !out.contains(sp)) {
            out.add(sp);
        }
        return out;
    });

    private final Function<T, List<ServerPlayer>> receivers;

    private PacketDistributor(Function<T, List<ServerPlayer>> receivers) {
        this.receivers = receivers;
    }

    private static List<ServerPlayer> players() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_());
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> receivers.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> receivers.apply(null));
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> receivers;

        PacketTarget(Supplier<List<ServerPlayer>> receivers) {
            this.receivers = receivers;
        }

        // The players receiving the packet, chosen when it is sent.
        public List<ServerPlayer> receivers() {
            return receivers.get();
        }
    }
}
