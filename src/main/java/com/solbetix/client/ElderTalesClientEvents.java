/*
 * Turns empty-hand clicks on the client into server requests. A left click on nothing sends three
 * packets and a right click sends one. No check on the player's state is made here, so each packet
 * is sent on every such click.
 */
package com.solbetix.client;

import com.solbetix.ElderTalesMod;
import com.solbetix.network.BlackWingsMagicAttackPacket;
import com.solbetix.network.ElderTalesNetwork;
import com.solbetix.network.LavaOrbLaunchPacket;
import com.solbetix.network.UnjustGameActionPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ElderTalesMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ElderTalesClientEvents {
    private ElderTalesClientEvents() {
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // All three packets go out, in this order, on every left click.
        ElderTalesNetwork.CHANNEL.sendToServer(new LavaOrbLaunchPacket());
        ElderTalesNetwork.CHANNEL.sendToServer(new BlackWingsMagicAttackPacket());
        // Byte 0 tags the left-click action. The right-click handler sends the same packet type
        // with byte 1.
        ElderTalesNetwork.CHANNEL.sendToServer(new UnjustGameActionPacket((byte) 0));
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        ElderTalesNetwork.CHANNEL.sendToServer(new UnjustGameActionPacket((byte) 1));
    }
}
