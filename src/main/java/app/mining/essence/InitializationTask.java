/*
 * Triggers PouchManager.execute() only when getPouchCount() equals intConstants[0], which is -1.
 * run() then returns true; any other count makes it return the intConstants[1] flag and do
 * nothing.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(
		name = "Initialization"
)
public class InitializationTask extends Task {
	private static int[] intConstants;
	private final PouchManager pouchManager;

	static
	{
		initIntConstants();
	}

	private static boolean isNotEqual(int a, int b) {
		return a != b;
	}

	private static void initIntConstants()
	{
		intConstants = new int[3];
		// Minus the length of a one-space literal, so -1: the only pouch count that makes run()
		// call execute().
		intConstants[0] = -" ".length();
		intConstants[1] = (6 ^ 0x53) & ~(0x30 ^ 0x65);
		intConstants[2] = " ".length();
	}

	@Inject
	public InitializationTask(PouchManager pouchManager)
	{
		this.pouchManager = pouchManager;
	}

	@Override
	public boolean run()
	{
		if (isNotEqual(this.pouchManager.getPouchCount(), intConstants[0])) {
			return intConstants[1] != 0;
		}
		this.pouchManager.execute();
		return intConstants[2] != 0;
	}
}
