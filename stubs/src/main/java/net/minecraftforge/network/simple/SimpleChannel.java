// Stand-in for the host (Forge): a channel of indexed messages; sending encodes, decodes and runs the
// receiving side's handler in this JVM.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Codec<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> protocolVersion;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Integer, Codec<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new LinkedHashMap<>();
    // every message handled, in order
    public final List<Object> delivered = Collections.synchronizedList(new ArrayList<>());

    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion, Predicate<String> clientAccepted,
            Predicate<String> serverAccepted) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public synchronized <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) {
            throw new IllegalArgumentException("Message index " + index + " out of range 0..255");
        }
        if (byId.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Duplicate message " + index + " / " + messageType.getName() + " on " + name);
        }
        Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
        byId.put(index, codec);
        byType.put(messageType, codec);
    }

    // id -> message class, in registration order
    public synchronized Map<Integer, Class<?>> messageIds() {
        Map<Integer, Class<?>> ids = new LinkedHashMap<>();
        byId.forEach((id, codec) -> ids.put(id, codec.type()));
        return Collections.unmodifiableMap(ids);
    }

    // Server to the chosen players: each player's client decodes its own copy and runs the handler.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge compares protocol versions once when a connection is made; here the predicate is
        // tested on every send and a refusal throws.
        checkProtocol(clientAccepted, "client");
        FriendlyByteBuf buf = encode(message);
        for (ServerPlayer ignored : target.receivers()) {
            // Each receiver's copy is handled at once in this JVM with no client connection behind
            // it; Forge sends the packet over the network.
            deliver(buf.copy(), new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    // Client to server: the server runs the handler with the local player's server copy as sender.
    public <M> void sendToServer(M message) {
        checkProtocol(serverAccepted, "server");
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (local == null || server == null) {
            throw new IllegalStateException("sendToServer on " + name + " without a client player and a server");
        }
        ServerPlayer sender = server.m_6846_().m_11259_(local.m_20148_());
        // The sender is looked up by UUID on the server in this JVM; Forge takes it from the
        // connection the packet arrived on.
        deliver(encode(message).copy(), new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    private void checkProtocol(Predicate<String> accepted, String side) {
        String version = protocolVersion.get();
        if (!accepted.test(version)) {
            throw new IllegalStateException("The " + side + " refuses protocol " + version + " of channel " + name);
        }
    }

    // the message's index byte, then its payload
    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Codec<M> codec;
        synchronized (this) {
            codec = (Codec<M>) byType.get(message.getClass());
        }
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.id());
        codec.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int id = buf.readByte() & 0xFF;
        Codec<M> codec;
        synchronized (this) {
            codec = (Codec<M>) byId.get(id);
        }
        if (codec == null) {
            throw new IllegalStateException("Unknown message index " + id + " on " + name);
        }
        M message = codec.decoder().apply(buf);
        delivered.add(message);
        // The handler runs before send returns; in Forge it runs later on the receiving side's
        // network thread.
        codec.handler().accept(message, () -> context);
    }
}
