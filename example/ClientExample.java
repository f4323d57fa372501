// The client's part of running the plugin, on the stand-in in stubs/: load and start it, lay a scene,
// post the client's events, render its overlay once, and stop it. The plugin's own code runs as it is.
import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

public class ClientExample {

    public static void main(String[] args) {
        SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
        // Binding with toInstance makes Guice fill the plugin's @Inject fields, its TaskManager
        // among them, when the injector is built; the @Singleton managers fetched next are the
        // same objects that code receives.
        Injector injector = Guice.createInjector(binder -> binder.bind(SquireZeahRunecrafter.class).toInstance(plugin));
        PluginManager pluginManager = injector.getInstance(PluginManager.class);
        EventBus eventBus = injector.getInstance(EventBus.class);
        OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
        // startUp runs before the bus registers the plugin, so the task list exists before any
        // tick can reach it.
        pluginManager.startPlugin(plugin);
        System.out.println("started; overlays: " + overlayManager.getOverlays().size());

        // The player stands 3 tiles from this object by distanceTo, the larger of |1764 - 1761|
        // and |3855 - 3852|; the static holders set below are what the plugin's tasks read.
        TileObject runestone = new TileObject(8975, new WorldPoint(1764, 3855, 0));
        Item chisel = new Item(1755, "Chisel");
        Players.setLocal(new Player(new WorldPoint(1761, 3852, 0)));
        TileObjects.set(runestone);
        Inventory.set(chisel);
        Prices.setItemPrice(565, 250);

        // Each tick runs only the first task that applies, so the counts show which object or item
        // that task touched.
        for (int tick = 1; tick <= 3; tick++) {
            eventBus.post(new GameTick());
            System.out.println("tick " + tick + ": task " + plugin.getManager().getCurrentTask()
                    + "; object " + runestone.getId() + " used " + runestone.getInteractions() + " times"
                    + "; item " + chisel.getId() + " used " + chisel.getInteractions() + " times"
                    + "; walked to " + Movement.getDestination());
        }

        // Posted straight to the bus, as the client would after an inventory change; the count and
        // value are read back at once.
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 565, 40));
        System.out.println("blood runes: " + plugin.getItemCount() + ", total value: " + plugin.getTotalValue());

        for (Overlay overlay : overlayManager.getOverlays()) {
            // A new image per overlay gives each render a blank 300 by 200 surface.
            Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
            // The catch lets the run reach the stop step even when a render fails.
            try {
                System.out.println("overlay rendered: " + overlay.render(graphics));
            } catch (RuntimeException e) {
                System.out.println("overlay render threw " + e);
            }
        }

        // stopPlugin unregisters before shutDown, so no later event reaches the stopped plugin.
        pluginManager.stopPlugin(plugin);
        System.out.println("stopped; overlays: " + overlayManager.getOverlays().size());
    }
}
