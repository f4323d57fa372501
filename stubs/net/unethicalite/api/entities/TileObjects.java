// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileObject;

public class TileObjects {
    private static List<TileObject> scene = List.of();

    /** Lays the scene's objects. */
    public static void set(TileObject... objects) {
        scene = List.of(objects);
    }

    /** Of the scene's objects that match, the one nearest the local player, or null. */
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return scene.stream().filter(filter)
                .min(Comparator.comparingInt(o -> o.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
    }
}
