/*
 * Runs a Squire task plugin and keeps the counters its overlay shows. On start it clears the
 * running flag, sets the shared pouch count to -1 and adds the info box; on stop it removes the
 * box. Inventory events drive the state: a fragments removal resets the pouch count, each block
 * removal adds 4, and each blood rune addition raises the item count and the summed price value
 * that RunecrafterInfoBox reads back. tasks() hands the framework the six task classes it runs.
 */
package gg.normetro.runecrafting;

import app.mining.essence.PouchManager;
import app.mining.essence.ActivateBloodEssenceTask;
import app.mining.essence.BreakEssenceBlocksTask;
import app.mining.essence.CraftBloodRunesTask;
import app.mining.essence.CreateDarkEssenceTask;
import app.mining.essence.InitializationTask;
import app.mining.essence.MiningEssenceTask;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(name = "Squire Zeah Runecrafter", enabledByDefault = false)
public class SquireZeahRunecrafter extends SquirePlugin {

    /**
     * Item ids compared against each InventoryChanged event's item id.
     */
    private static final int DARK_ESSENCE_FRAGMENTS = 7938;
    private static final int DARK_ESSENCE_BLOCK = 13446;
    private static final int BLOOD_RUNE = 565;

    @Inject
    private RunecrafterInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;
    @Inject
    private EventBus eventBus;
    private boolean running;
    /**
     * Sum of price times amount over every blood rune addition seen; onStart does not reset it.
     */
    private int totalValue;
    @Inject
    private PouchManager pouchManager;
    private int itemCount;

    @Subscribe
    public void onConfigChanged(ConfigChanged e) {
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void onStart() {
        setRunning(false);
        // Starting at -1 rather than 0 means a block removal before any fragment removal leaves
        // the count at 3, not 4.
        pouchManager.setPouchCount(-1);
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }


    @Subscribe
    public void onInventoryChanged(InventoryChanged e) {
        // Only removals and additions are acted on; other change types fall through both checks.
        if (e.getChangeType().equals(InventoryChanged.ChangeType.ITEM_REMOVED)) {
            if (e.getItemId() == DARK_ESSENCE_FRAGMENTS) {
                // Resets to 0 whatever amount was removed.
                pouchManager.setPouchCount(0);
            }
            if (e.getItemId() == DARK_ESSENCE_BLOCK) {
                // Adds 4 per event and ignores e.getAmount(); from 0, two block-removal events
                // give 8.
                pouchManager.setPouchCount(pouchManager.getPouchCount() + 4);
            }
        }
        if (e.getChangeType().equals(InventoryChanged.ChangeType.ITEM_ADDED)) {
            if (e.getItemId() == BLOOD_RUNE) {
                // The price is read when the event arrives, so adding 3 runes priced at 200 raises
                // the count by 3 and the value by 600.
                setItemCount(getItemCount() + e.getAmount());
                setTotalValue(this.getTotalValue()
                        + (Prices.getItemPrice(e.getItemId()) * e.getAmount()));
            }
        }
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                InitializationTask.class,
                MiningEssenceTask.class,
                CreateDarkEssenceTask.class,
                BreakEssenceBlocksTask.class,
                CraftBloodRunesTask.class,
                ActivateBloodEssenceTask.class
        };
    }

}
