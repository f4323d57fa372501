/*
 * Shared setup for the plugin tests. Before each test it resets every static scene holder, then
 * builds the plugin through Guice and starts it as the client would. Helpers post one tick and
 * return the task name, replace the local player, and build items by id.
 */
package gg.normetro.runecrafting;

import app.mining.essence.PouchManager;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.Arrays;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Widgets;

import org.junit.Before;

/** Loads and starts the plugin as the client does, on an empty scene of the stand-in. */
public abstract class PluginFixture {
    /**
     * Where every test starts, and where mining sends the player when no stone is close enough.
     */
    protected static final WorldPoint ANCHOR = new WorldPoint(1761, 3852, 0);
    /**
     * A point the tests treat as inside the altar area; crafting walks back here when the altar is
     * out of reach.
     */
    protected static final WorldPoint IN_ALTAR_AREA = new WorldPoint(1719, 3828, 0);

    protected SquireZeahRunecrafter plugin;
    protected PluginManager pluginManager;
    protected OverlayManager overlayManager;
    protected PouchManager pouch;
    protected EventBus eventBus;

    @Before
    public void startPlugin() {
        // The scene holders are static and outlive a test, so each is reset before the plugin is
        // built; setUnreachable() with no arguments lets the tests reach everything again.
        standAt(ANCHOR);
        TileObjects.set();
        Inventory.set();
        Reachable.setUnreachable();
        Widgets.set(WidgetInfo.DIALOG_SPRITE_TEXT, null);
        Movement.walkTo(null);

        plugin = new SquireZeahRunecrafter();
        // toInstance lets Guice inject the plugin's fields; PluginManager, OverlayManager and
        // EventBus are @Singleton, so the ones fetched here are the plugin's own.
        Injector injector = Guice.createInjector(binder -> binder.bind(SquireZeahRunecrafter.class).toInstance(plugin));
        pluginManager = injector.getInstance(PluginManager.class);
        overlayManager = injector.getInstance(OverlayManager.class);
        pouch = injector.getInstance(PouchManager.class);
        eventBus = injector.getInstance(EventBus.class);
        pluginManager.startPlugin(plugin);
    }

    /** The state that initialization leaves: running, with an empty pouch. */
    protected void initialized() {
        // After this the initialization task no longer claims ticks, so later tasks get their
        // turn.
        plugin.setRunning(true);
        pouch.setPouchCount(0);
    }

    /** Posts one game tick and returns the task that the overlay then shows. */
    protected String tick() {
        // The name comes from the last task that claimed a tick; when none applies the earlier
        // name repeats, and it is null if none ever did.
        eventBus.post(new GameTick());
        return plugin.getManager().getCurrentTask();
    }

    protected static Player standAt(WorldPoint point) {
        // A fresh Player each call, idle at animation -1; tests may set an animation on the
        // returned one.
        Player player = new Player(point);
        Players.setLocal(player);
        return player;
    }

    protected static Item item(int id) {
        // A new Item per call, so its interaction count starts at zero and its useOn target at
        // null.
        return new Item(id, "Item " + id);
    }

    /** The given items, followed by count items of that id. */
    protected static Item[] items(int id, int count, Item... first) {
        // copyOf pads with nulls for the loop to fill: items(13446, 10, chisel) gives the chisel
        // at index 0 and blocks at 1 to 10.
        Item[] all = Arrays.copyOf(first, first.length + count);
        for (int i = first.length; i < all.length; i++) {
            all[i] = item(id);
        }
        return all;
    }
}
