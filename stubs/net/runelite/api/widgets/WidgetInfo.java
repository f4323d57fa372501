// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.api.widgets;

public enum WidgetInfo {
    DIALOG_SPRITE_TEXT
}
