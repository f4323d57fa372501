// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player {
    private final WorldPoint worldLocation;
    private int animation = -1;

    public Player(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    /**
     * Fixed here; the client's player location changes as it walks.
     */
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    /** -1 while the player is idle. */
    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }
}
