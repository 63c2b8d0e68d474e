// Stand-in for the host (Forge): the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    // Called by MinecraftServer's constructor.
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
