// Stand-in for the host (Forge): a config specification the loader fills from a config file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    // Loaded file contents, or null when there is no file (defaults stay).
    void acceptConfig(UnmodifiableConfig data);
}
