/*
 * Handles the step that makes essence at a nearby object. run() proceeds only while the
 * runecrafter is running and isInventoryFullWithEssence() holds. It then interacts with the
 * nearest object of id intConstants[4] within maxDistance tiles, or asks to walk toward walkTarget
 * when none matches. The action name is decoded once at class load by decryptXor, so
 * initIntConstants() must run before initStrings() and the static fields.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Creating Dark Essence"
)
public class CreateDarkEssenceTask extends Task
{
	private static final int maxDistance;
	private static final WorldPoint walkTarget;

	private static String[] strings;
	private static int[] intConstants;

	private final SquireZeahRunecrafter runecrafter;

	static
	{
		initIntConstants();
		initStrings();
		maxDistance = intConstants[3];
		walkTarget = new WorldPoint(intConstants[5], intConstants[6], intConstants[0]);
	}

	private void walkIfNeeded()
	{
		// A walk is requested only when Movement.shouldWalk() is true; otherwise the tick passes
		// without movement.
		if (isNonZero(Movement.shouldWalk() ? intConstants[1] : intConstants[0]))
		{
			Movement.walkTo(walkTarget);
		}
	}

	private static void initIntConstants()
	{
		intConstants = new int[7];
		intConstants[0] = (0xFB ^ 0x92 ^ (0xD7 ^ 0xBF)) & (0x54 ^ 0x23 ^ (0xDC ^ 0x9C) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = -(~0x1010 & 0x5A7B) & (~0x100 & 0x7FEF);
		// Addition and subtraction bind tighter than ^, so this is the XOR of the two whole sums,
		// not a left-to-right chain.
		intConstants[3] = 58 + 5 - 13 + 102 ^ 6 + 83 - -26 + 42;
		intConstants[4] = ~0xB4 & 0x6DFF;
		intConstants[5] = ~0x6141 & 0x67F7;
		intConstants[6] = ~0x1011 & 0x1F3B;
	}

	// Decodes Base64 data and XORs it with the repeating characters of the key.
	private static String decryptXor(String data, String seed)
	{
		// The Base64 bytes are turned back into a UTF-8 string first, so the XOR below works on
		// chars, not raw bytes.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] c = seed.toCharArray();
		int index = intConstants[0];
		for (char ch : data.toCharArray()) {
			// index % c.length cycles through the key: with a five-char key, the sixth data char
			// is XORed with key char 0 again.
			sb.append((char) (ch ^ c[index % c.length]));
			++index;
		}
		return String.valueOf(sb);
	}

	@Inject
	public CreateDarkEssenceTask(SquireZeahRunecrafter runecrafter)
	{
		this.runecrafter = runecrafter;
	}

	private static void initStrings() {
		strings = new String[intConstants[1]];
		strings[intConstants[0]] = decryptXor("HychKjkoNio=", "IBOOK");
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private boolean isInventoryFullWithEssence() {
		// True only when neither comparison matches the intConstants[0] flag; both the inventory
		// fullness and the presence of item intConstants[2] must differ from it.
		return (((Inventory.isFull() == (intConstants[0] != 0)) || (Inventory.contains(intConstants[2]) == (intConstants[0] != 0))) ? 0 : intConstants[1]) != 0;
	}

	private TileObject findNearestAltar() {
		// The predicate requires both a distance to the local player no greater than maxDistance
		// and the id intConstants[4]; getNearest then picks among those matches.
		return TileObjects.getNearest(t -> ((t.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= maxDistance) && (t.getId() == intConstants[4])) ? intConstants[1] != 0 : (intConstants[0] != 0));
	}

	@Override
	public boolean run()
	{
		if ((this.runecrafter.isRunning() == (intConstants[0] != 0)) || (this.isInventoryFullWithEssence() == (intConstants[0] != 0))) {
			return intConstants[0] != 0;
		}
		TileObject object = this.findNearestAltar();
		if (object == null)
		{
			this.walkIfNeeded();
		}
		else
		{
			object.interact(strings[intConstants[0]]);
		}
		return intConstants[1] != 0;
	}
}
