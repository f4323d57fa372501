// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class Movement {
    private static WorldPoint destination;

    public static void walkTo(WorldPoint point) {
        destination = point;
    }

    /** The last walk's destination, or null where none is recorded. */
    public static WorldPoint getDestination() {
        return destination;
    }

    /** True while no walk is under way: none recorded, or the local player stands on it. */
    public static boolean shouldWalk() {
        return destination == null || destination.equals(Players.getLocal().getWorldLocation());
    }
}
