// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.api.coords;

import net.runelite.api.Player;

public class WorldArea {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(int x, int y, int width, int height, int plane) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.plane = plane;
    }

    public boolean contains(Player player) {
        WorldPoint p = player.getWorldLocation();
        return p.getPlane() == plane && p.getX() >= x && p.getX() < x + width && p.getY() >= y && p.getY() < y + height;
    }
}
