// Stand-in for the host (Minecraft): a player as the client sees it.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /** The player's downloaded skin, keyed by the player's name. */
    public ResourceLocation getSkinTextureLocation() {
        return new ResourceLocation("minecraft", "skins/" + getScoreboardName().toLowerCase(java.util.Locale.ROOT));
    }
}
