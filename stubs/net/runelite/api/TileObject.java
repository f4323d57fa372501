// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject {
    private final int id;
    private final WorldPoint worldLocation;
    private int interactions;

    public TileObject(int id, WorldPoint worldLocation) {
        this.id = id;
        this.worldLocation = worldLocation;
    }

    public int getId() {
        return id;
    }

    public int getActualId() {
        return id;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }

    /**
     * Only counts calls and ignores the action; the client sends it to the game.
     */
    public void interact(String action) {
        interactions++;
    }

    public int getInteractions() {
        return interactions;
    }
}
