// Host machinery: saving the world folder (levels' saved data and entities) and reading it back.
package standin;

import net.minecraft.server.MinecraftServer;

public final class Saves {
    private Saves() {}

    public static void save(MinecraftServer server) {}

    public static void load(MinecraftServer server) {}
}
