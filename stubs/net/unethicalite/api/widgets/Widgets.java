// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.widgets;

import java.util.EnumMap;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets {
    private static final Map<WidgetInfo, Widget> open = new EnumMap<>(WidgetInfo.class);

    /** The open widget, or null. */
    public static Widget get(WidgetInfo info) {
        return open.get(info);
    }

    /** Opens the widget, or closes it where widget is null. */
    public static void set(WidgetInfo info, Widget widget) {
        if (widget == null) {
            open.remove(info);
        } else {
            open.put(info, widget);
        }
    }
}
