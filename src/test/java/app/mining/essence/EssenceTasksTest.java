/*
 * Checks the plugin's essence tasks one tick at a time. Each test lays a scene through the static
 * holders, posts a tick through PluginFixture, and reads back four things: the task name, the
 * interactions on objects and items, where the player was sent, and the pouch count. Most tests
 * first call initialized() so that later tasks get their turn. Tests that skip it start from the
 * fresh, stopped plugin.
 */
package app.mining.essence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gg.normetro.runecrafting.PluginFixture;

import java.util.Arrays;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Widgets;

import org.junit.Test;

public class EssenceTasksTest extends PluginFixture {
    /**
     * The walk target expected when the player is far from ANCHOR in the fallback area and no
     * fallback object is in view.
     */
    private static final WorldPoint FALLBACK_POINT = new WorldPoint(1761, 3875, 0);

    private static TileObject object(int id, int x, int y) {
        return new TileObject(id, new WorldPoint(x, y, 0));
    }

    @Test
    public void initializationReadsThePouchOrStartsEmpty() {
        // From the fresh, stopped plugin, the first tick initializes, sets running and reads an
        // empty pouch.
        assertEquals("Initialization", tick());
        assertTrue(plugin.isRunning());
        assertEquals(0, pouch.getPouchCount());

        // Stopped again with an unknown count of -1 and item 7938 held: initialization uses the
        // item once, and the count stays -1 while no dialog widget is set.
        plugin.setRunning(false);
        pouch.setPouchCount(-1);
        Item fragments = item(7938);
        Inventory.set(fragments);
        tick();
        assertEquals(1, fragments.getInteractions());
        assertEquals(-1, pouch.getPouchCount());

        // A dialog widget, even one with null text, turns the count to -5 and leaves the plugin
        // stopped.
        Widgets.set(WidgetInfo.DIALOG_SPRITE_TEXT, new Widget(null));
        tick();
        assertEquals(-5, pouch.getPouchCount());
        assertFalse(plugin.isRunning());
    }

    @Test
    public void miningUsesANearRunestoneElseWalksToTheAnchor() {
        initialized();
        // From ANCHOR (1761, 3852) this stone is 10 tiles away and gets used, while mining ignores
        // the 27979 object 1 tile away.
        TileObject near = object(8975, 1771, 3852);
        TileObjects.set(object(27979, 1762, 3852), near);
        assertEquals("Mining Essence Blocks", tick());
        assertEquals(1, near.getInteractions());
        assertEquals(null, Movement.getDestination());

        // One tile further, at 11, mining walks to ANCHOR instead of using the stone.
        TileObject far = object(8975, 1772, 3852);
        TileObjects.set(far);
        tick();
        assertEquals(0, far.getInteractions());
        assertEquals(ANCHOR, Movement.getDestination());
    }

    @Test
    public void farFromTheAnchorInTheFallbackAreaMiningTakesTheFallback() {
        initialized();
        // From (1730, 3880) the player is 31 tiles from ANCHOR, the larger of 31 and 28.
        TileObject fallback = object(34741, 1725, 3880);
        TileObjects.set(fallback);
        standAt(new WorldPoint(1730, 3880, 0));
        tick();
        assertEquals(1, fallback.getInteractions());

        // With no such object in view, the walk goes to FALLBACK_POINT.
        TileObjects.set();
        tick();
        assertEquals(FALLBACK_POINT, Movement.getDestination());

        // At (1741, 3872), 20 tiles from ANCHOR, the walk goes to ANCHOR.
        standAt(new WorldPoint(1741, 3872, 0));
        tick();
        assertEquals(ANCHOR, Movement.getDestination());

        // At (1790, 3880) the player is 29 tiles from ANCHOR yet is still sent to ANCHOR, so
        // distance alone does not choose the fallback.
        standAt(new WorldPoint(1790, 3880, 0));
        // Clearing the destination makes the assert see this tick's walk, not the previous one.
        Movement.walkTo(null);
        tick();
        assertEquals(ANCHOR, Movement.getDestination());
    }

    @Test
    public void miningStopsWhenNotRunningFullOrHoldingEssenceAtTheAltar() {
        initialized();
        // The stone at (1722, 3828) is 3 tiles away; mining stops for item 7938, item 13446, a
        // full 28 slots of item 1, or a stopped plugin.
        standAt(IN_ALTAR_AREA);
        TileObjects.set(object(8975, 1722, 3828));
        assertTrue(mines());
        assertFalse(mines(item(7938)));
        assertFalse(mines(item(13446)));
        assertFalse(mines(items(1, 28)));
        plugin.setRunning(false);
        assertFalse(mines());
    }

    private boolean mines(Item... inventory) {
        Inventory.set(inventory);
        // The caller places an 8975 object first, as the result is used directly.
        TileObject stone = TileObjects.getNearest(8975);
        int before = stone.getInteractions();
        tick();
        return stone.getInteractions() > before;
    }

    @Test
    public void aBusyPlayerIsNotSentToMine() {
        initialized();
        TileObject stone = object(8975, 1763, 3852);
        TileObjects.set(stone);
        // With animation 624 instead of the idle -1, mining still claims the tick but leaves the
        // stone alone.
        standAt(ANCHOR).setAnimation(624);
        assertEquals("Mining Essence Blocks", tick());
        assertEquals(0, stone.getInteractions());
    }

    @Test
    public void anUnreachableNearestRunestoneSendsThePlayerToTheAnchor() {
        initialized();
        TileObject nearest = object(8975, 1763, 3852);
        TileObject reachable = object(8975, 1766, 3852);
        TileObjects.set(nearest, reachable);
        // Only the nearest stone, 2 tiles off, counts: once it is unreachable the player walks to
        // ANCHOR, although a stone 5 tiles off is reachable.
        Reachable.setUnreachable(nearest);
        tick();
        assertEquals(0, nearest.getInteractions() + reachable.getInteractions());
        assertEquals(ANCHOR, Movement.getDestination());
    }

    @Test
    public void darkEssenceIsMadeAtANearAltarElseThePlayerWalksThere() {
        initialized();
        // With 28 of item 13445, the altar 5 tiles from ANCHOR is used, but not while the plugin
        // is stopped.
        Inventory.set(items(13445, 28));
        TileObject altar = object(27979, 1766, 3852);
        TileObjects.set(object(8975, 1762, 3852), altar);
        assertEquals("Creating Dark Essence", tick());
        assertEquals(1, altar.getInteractions());
        plugin.setRunning(false);
        tick();
        assertEquals(1, altar.getInteractions());
        plugin.setRunning(true);

        // At 6 tiles the altar is not used, and the player is sent to (1718, 3882).
        TileObject farAltar = object(27979, 1767, 3852);
        TileObjects.set(farAltar);
        tick();
        assertEquals(0, farAltar.getInteractions());
        WorldPoint darkAltar = new WorldPoint(1718, 3882, 0);
        assertEquals(darkAltar, Movement.getDestination());

        WorldPoint underWay = new WorldPoint(1740, 3860, 0);
        // With a walk already set, this tick leaves the destination as it is.
        Movement.walkTo(underWay);
        tick();
        assertEquals(underWay, Movement.getDestination());
    }

    @Test
    public void breakingUsesAtMostEightBlocksOnTheChiselUntilThePouchIsFull() {
        initialized();
        standAt(IN_ALTAR_AREA);
        Item chisel = item(1755);
        // items puts the chisel first, then ten blocks; one tick uses exactly 8 of them on the
        // chisel.
        Inventory.set(items(13446, 10, chisel));
        assertEquals("Breaking Essence Blocks", tick());
        assertEquals(8, Inventory.getAll(13446).stream().filter(block -> block.getUsedOn() == chisel).count());

        Inventory.set(items(13446, 10, chisel));
        // Neither the stopped tick nor the following tick with a full pouch uses any of the fresh
        // blocks.
        plugin.setRunning(false);
        tick();
        plugin.setRunning(true);
        pouch.setPouchCount(pouch.getRemainingCapacity());
        tick();
        assertTrue(Inventory.getAll(13446).stream().allMatch(block -> block.getUsedOn() == null));
    }

    @Test
    public void bloodRunesAreCraftedWithFragmentsAtTheAltarOrAFullPouchAndInventory() {
        initialized();
        standAt(IN_ALTAR_AREA);
        Inventory.set(item(7938));
        // The altar is 3 tiles from IN_ALTAR_AREA, the larger of 3 and 2.
        TileObject altar = object(27978, 1716, 3830);
        TileObjects.set(altar);
        assertEquals("Crafting Blood Runes", tick());
        assertEquals(1, altar.getInteractions());

        // Out of reach, the altar is not used, and the player walks back to IN_ALTAR_AREA.
        Reachable.setUnreachable(altar);
        tick();
        assertEquals(1, altar.getInteractions());
        assertEquals(IN_ALTAR_AREA, Movement.getDestination());

        // With a full pouch and 28 blocks, crafting applies even from ANCHOR, 45 tiles from the
        // altar.
        standAt(ANCHOR);
        Reachable.setUnreachable();
        Inventory.set(items(13446, 28));
        pouch.setPouchCount(pouch.getRemainingCapacity());
        assertEquals("Crafting Blood Runes", tick());
        assertEquals(2, altar.getInteractions());

        // None of the next three cases crafts: fragments in a full inventory with an empty pouch,
        // fragments and a block beside a full pouch, and fragments while stopped.
        Inventory.set(items(1, 27, item(7938)));
        pouch.setPouchCount(0);
        tick();
        standAt(IN_ALTAR_AREA);
        Inventory.set(item(7938), item(13446));
        pouch.setPouchCount(pouch.getRemainingCapacity());
        tick();
        Inventory.set(item(7938));
        plugin.setRunning(false);
        tick();
        assertEquals(2, altar.getInteractions());
    }

    @Test
    public void bloodEssenceIsActivatedOnlyWithRoomAndNoneActive() {
        // With the pouch count at 0 and only item 26390 held, the first tick goes to activation,
        // which uses the item once.
        pouch.setPouchCount(0);
        Item essence = item(26390);
        Inventory.set(essence);
        assertEquals("Activating Blood Essence", tick());
        assertEquals(1, essence.getInteractions());

        // Neither a full 28 slots nor item 26392 held beside it leads to a second use.
        Inventory.set(items(1, 27, essence));
        tick();
        Inventory.set(essence, item(26392));
        tick();
        assertEquals(1, essence.getInteractions());
    }

    @Test
    public void capacityDropsByFourForEachBloodItemHeld() {
        // An empty inventory gives 108. The chisel-only value is measured, not assumed, and each
        // of items 565, 26390 and 26392 takes 4 off it, or 12 for all three together.
        assertEquals(108, pouch.getRemainingCapacity());
        Item chisel = item(1755);
        Inventory.set(chisel);
        int withChisel = pouch.getRemainingCapacity();
        for (int id : Arrays.asList(565, 26390, 26392)) {
            Inventory.set(chisel, item(id));
            assertEquals(withChisel - 4, pouch.getRemainingCapacity());
        }
        Inventory.set(chisel, item(565), item(26390), item(26392));
        assertEquals(withChisel - 12, pouch.getRemainingCapacity());
    }
}
