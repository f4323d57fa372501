// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.entities;

import net.runelite.api.Player;

public class Players {
    private static Player local;

    public static Player getLocal() {
        return local;
    }

    public static void setLocal(Player player) {
        local = player;
    }
}
