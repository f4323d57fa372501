// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    /**
     * Only one of the client's positions.
     */
    BOTTOM_LEFT
}
