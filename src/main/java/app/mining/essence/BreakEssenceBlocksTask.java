/*
 * A bot task that uses inventory items of id intConstants[2] on the first item of id
 * intConstants[4]. It acts while the runecrafter is running and the pouch count is below
 * PouchManager's threshold. It handles up to MAX_ITEMS_PER_CYCLE items per call. Pouch state is
 * only read here, through the injected PouchManager singleton, which other code updates.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Breaking Essence Blocks")
public class BreakEssenceBlocksTask extends Task
{
	private static final int MAX_ITEMS_PER_CYCLE;
	private static int[] intConstants;
	private final PouchManager pouchManager;
	private final SquireZeahRunecrafter runecrafter;
	static
	{
		initIntConstants();
		// Must follow initIntConstants, because it copies slot 3.
		MAX_ITEMS_PER_CYCLE = BreakEssenceBlocksTask.intConstants[3];
	}
	@Inject
	public BreakEssenceBlocksTask(final PouchManager pouchManager, final SquireZeahRunecrafter runecrafter)
	{
		this.pouchManager = pouchManager;
		this.runecrafter = runecrafter;
	}
	@Override
	public boolean run()
	{
		// Both branches inside the loop return, so the body runs at most once per call and the
		// while acts as an if.
		while (isNonZero(this.runecrafter.isRunning() ? 1 : 0) && !isNonZero(this.isPouchFull() ? 1 : 0))
		{
			final List<Item> essenceItems = this.getEssenceItems();
			if (isNonZero(essenceItems.isEmpty() ? 1 : 0))
			{
				// Slot 0 is 3 & (3 ^ -1), which is 3 & ~3, or 0. So finding no matching items
				// returns false.
				return BreakEssenceBlocksTask.intConstants[0] != 0;
			}
			this.useEssenceItems(essenceItems);
			// Slot 1 is 1, so having used items returns true.
			return BreakEssenceBlocksTask.intConstants[1] != 0;
		}
		return BreakEssenceBlocksTask.intConstants[0] != 0;
	}
	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}
	private static boolean isLessThan(final int n, final int n2)
	{
		return n < n2;
	}
	private static boolean isAtLeast(final int n, final int n2)
	{
		return n >= n2;
	}
	private boolean isPouchFull()
	{
		// PouchManager recomputes the threshold from the current inventory on every call, so the
		// same count can be full on one call and not full on the next.
		return isAtLeast(this.pouchManager.getPouchCount(), this.pouchManager.getRemainingCapacity());
	}
	private void useEssenceItems(final List<Item> list)
	{
		// Starts at slot 0 (0) and stops at the smaller of the cap and the list size. For example,
		// 3 items under a larger cap uses all 3, while items beyond the cap wait for a later
		// run().
		for (int min = Math.min(BreakEssenceBlocksTask.MAX_ITEMS_PER_CYCLE, list.size()), i = BreakEssenceBlocksTask.intConstants[0]; isLessThan(i, min); ++i)
		{
			// The target is looked up again on each iteration rather than once before the loop.
			list.get(i).useOn(Inventory.getFirst(BreakEssenceBlocksTask.intConstants[4]));
			if ((0xBB ^ 0xAE ^ (0xBD ^ 0xB4)) == 0x0)
			{
				return;
			}
		}
	}
	private List<Item> getEssenceItems()
	{
		return Inventory.getAll(BreakEssenceBlocksTask.intConstants[2]);
	}
	private static void initIntConstants()
	{
		BreakEssenceBlocksTask.intConstants = new int[5];
		BreakEssenceBlocksTask.intConstants[0] = "   ".length() & ("   ".length() ^ -" ".length());
		BreakEssenceBlocksTask.intConstants[1] = " ".length();
		BreakEssenceBlocksTask.intConstants[2] = ~0x4B39 & 0x7FBF;
		BreakEssenceBlocksTask.intConstants[3] = (0x3A ^ 0x32);
		BreakEssenceBlocksTask.intConstants[4] = -(~0xB5C & 0x7B7D) & (~0x804 & 0x7EFF);
	}

}
