/*
 * Sets up the mod's single SimpleChannel and registers each packet type on it with its encode,
 * decode and handle methods. Message ids come from a static counter that starts at 0 and grows by
 * one per registration, so the order of calls in register decides every id. Both sides run the
 * same code and so agree on the ids, as long as the list and PROTOCOL are changed together.
 */
package com.solbetix.network;

import com.solbetix.ElderTalesMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ElderTalesNetwork {

    /**
     * The version is sent to the peer and compared with equals on both sides, so a peer with any
     * other string is refused. Raise it whenever a packet layout or the registration order
     * changes.
     */
    private static final String PROTOCOL = "8";

    /**
     * Holds the next id to hand out; after register runs once it holds 14, one past the last id
     * used, which is 13.
     */
    private static int packetId;

    /**
     * The two predicates accept only an exact match of PROTOCOL, one for the client's reported
     * version and one for the server's.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ElderTalesMod.MODID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Must run once before any packet is sent. Each registration reads packetId and then
     * increments it, so LavaOrbLaunchPacket gets 0, ClientboundTrapAddPacket gets 5 and
     * UnjustGameActionPacket gets 13.
     */
    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                LavaOrbLaunchPacket.class,
                LavaOrbLaunchPacket::encode,
                LavaOrbLaunchPacket::decode,
                LavaOrbLaunchPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                BlackWingsMagicAttackPacket.class,
                BlackWingsMagicAttackPacket::encode,
                BlackWingsMagicAttackPacket::decode,
                BlackWingsMagicAttackPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundThornRootPacket.class,
                ClientboundThornRootPacket::encode,
                ClientboundThornRootPacket::decode,
                ClientboundThornRootPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundBubbleShieldPacket.class,
                ClientboundBubbleShieldPacket::encode,
                ClientboundBubbleShieldPacket::decode,
                ClientboundBubbleShieldPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundBlackWingsPacket.class,
                ClientboundBlackWingsPacket::encode,
                ClientboundBlackWingsPacket::decode,
                ClientboundBlackWingsPacket::handle
        );
        // Inserting a new registration above this point shifts this id and every later one by one,
        // which is why PROTOCOL must change along with it.
        CHANNEL.registerMessage(
                packetId++,
                ClientboundTrapAddPacket.class,
                ClientboundTrapAddPacket::encode,
                ClientboundTrapAddPacket::decode,
                ClientboundTrapAddPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundTrapRemovePacket.class,
                ClientboundTrapRemovePacket::encode,
                ClientboundTrapRemovePacket::decode,
                ClientboundTrapRemovePacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundExplosionCastStatePacket.class,
                ClientboundExplosionCastStatePacket::encode,
                ClientboundExplosionCastStatePacket::decode,
                ClientboundExplosionCastStatePacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundExplosionCastEndPacket.class,
                ClientboundExplosionCastEndPacket::encode,
                ClientboundExplosionCastEndPacket::decode,
                ClientboundExplosionCastEndPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundAgainShellPacket.class,
                ClientboundAgainShellPacket::encode,
                ClientboundAgainShellPacket::decode,
                ClientboundAgainShellPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundShiningShellPacket.class,
                ClientboundShiningShellPacket::encode,
                ClientboundShiningShellPacket::decode,
                ClientboundShiningShellPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundRockSolidShellPacket.class,
                ClientboundRockSolidShellPacket::encode,
                ClientboundRockSolidShellPacket::decode,
                ClientboundRockSolidShellPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ClientboundAgainRecordMarkerPacket.class,
                ClientboundAgainRecordMarkerPacket::encode,
                ClientboundAgainRecordMarkerPacket::decode,
                ClientboundAgainRecordMarkerPacket::handle
        );
        // Registered last, so it gets id 13; its handler ignores copies that arrive without a
        // sending player.
        CHANNEL.registerMessage(
                packetId++,
                UnjustGameActionPacket.class,
                UnjustGameActionPacket::encode,
                UnjustGameActionPacket::decode,
                UnjustGameActionPacket::handle
        );
    }

    private ElderTalesNetwork() {
    }
}
