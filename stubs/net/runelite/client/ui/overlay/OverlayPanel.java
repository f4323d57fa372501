// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay {
    protected final PanelComponent panelComponent = new PanelComponent();

    /** Returns the panel's size and empties it, as the panel is filled again each frame. */
    @Override
    public Dimension render(Graphics2D graphics) {
        // Draws nothing; the client's panel renders its children before clearing them.
        Dimension size = panelComponent.getPreferredSize();
        panelComponent.getChildren().clear();
        return size;
    }
}
