// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme {
    /**
     * Java's orange, not the client's own brand shade.
     */
    public static final Color BRAND_ORANGE = Color.ORANGE;
}
