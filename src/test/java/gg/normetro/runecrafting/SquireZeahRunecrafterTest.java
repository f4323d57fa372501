/*
 * Checks the plugin as a whole through the fixture. It covers what start and stop do to overlays
 * and ticks, and the order in which tasks take ticks. It also covers how inventory events move the
 * pouch count and rune totals, and the overlay's paint switch and hourly rate.
 */
package gg.normetro.runecrafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.junit.Test;

public class SquireZeahRunecrafterTest extends PluginFixture {

    @Test
    public void startAddsTheOverlayAndStopEndsTicks() {
        assertEquals(1, overlayManager.getOverlays().size());
        assertTrue(overlayManager.getOverlays().get(0) instanceof RunecrafterInfoBox);
        // Start-up leaves the plugin stopped with pouch count -1; only a tick initializes it.
        assertFalse(plugin.isRunning());
        assertEquals(-1, pouch.getPouchCount());

        pluginManager.stopPlugin(plugin);
        assertTrue(overlayManager.getOverlays().isEmpty());
        // Once unregistered, the plugin hears no tick, so the name stays at its start value, null,
        // and the pouch stays at -1.
        assertNull(tick());
        assertEquals(-1, pouch.getPouchCount());
    }

    @Test
    public void eachTickTheFirstTaskThatAppliesTakesTheStep() {
        assertEquals("Initialization", tick());
        assertEquals("Mining Essence Blocks", tick());
        // This is the fixture's ANCHOR, where mining walks when the scene has no stone.
        assertEquals(new WorldPoint(1761, 3852, 0), Movement.getDestination());

        Inventory.set(items(13445, 28));
        // 28 of item 13445 make dark essence take the third tick.
        assertEquals("Creating Dark Essence", tick());
    }

    @Test
    public void inventoryChangesTrackThePouchAndTheRunesMade() {
        initialized();
        pouch.setPouchCount(12);
        // From 12, taking out item 7938 empties the pouch; two removals of 13446 then raise it
        // from 0 to 8.
        eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 7938, 1));
        assertEquals(0, pouch.getPouchCount());
        eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 13446, 1));
        eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 13446, 1));
        assertEquals(8, pouch.getPouchCount());

        // Added amounts of 10 and 5 sum to 15 runes, and 15 × 200 = 3000 in value.
        Prices.setItemPrice(565, 200);
        eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 565, 10));
        eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 565, 5));
        assertEquals(15, plugin.getItemCount());
        assertEquals(3000, plugin.getTotalValue());
    }

    @Test
    public void overlayDrawsNothingWithPaintDisabled() {
        RunecrafterInfoBox infoBox = (RunecrafterInfoBox) overlayManager.getOverlays().get(0);
        plugin.setPaintDisabled(true);
        assertNull(infoBox.render(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics()));
    }

    @Test
    public void hourlyRateScalesATotalToOneHourOfUptime() throws InterruptedException {
        RunecrafterInfoBox infoBox = (RunecrafterInfoBox) overlayManager.getOverlays().get(0);
        // The sleep keeps uptime above zero, so neither bound below divides by zero.
        Thread.sleep(50);
        Instant before = Instant.now();
        long rate = infoBox.getHourlyRate(100);
        long shortestUptime = Duration.between(plugin.getStarted(), before).toMillis();
        long longestUptime = Duration.between(plugin.getStarted(), Instant.now()).toMillis();
        // The rate is taken at an uptime between these two, so it lies between their scaled
        // values; for example, 60 ms gives 100 × 3,600,000 / 60 = 6,000,000.
        assertTrue(rate <= 100 * 3_600_000L / shortestUptime);
        assertTrue(rate >= 100 * 3_600_000L / longestUptime);
    }
}
