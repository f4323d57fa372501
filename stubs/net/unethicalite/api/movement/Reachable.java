// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.movement;

import java.util.Set;

import net.runelite.api.TileObject;

public class Reachable {
    private static Set<TileObject> unreachable = Set.of();

    /** Marks these objects, and no others, unreachable. */
    public static void setUnreachable(TileObject... objects) {
        unreachable = Set.of(objects);
    }

    public static boolean isInteractable(TileObject object) {
        return !unreachable.contains(object);
    }
}
