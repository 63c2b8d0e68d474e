// Stand-in for the host (Iron's Spells): the packet sender. There is no Iron's client here, so packets are recorded.
package io.redspace.ironsspellbooks.setup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Messages {
    // Every packet sent, in order.
    public static final List<Object> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void sendToPlayersTrackingEntity(Object packet, Entity entity, boolean sendToSource) {
        SENT.add(packet);
    }
}
