/*
 * Drives one step of a crafting loop. run() acts only while the injected runecrafter reports
 * running and isReadyToCraft() agrees; it then either interacts with the nearest reachable object
 * whose id is intConstants[5] or walks toward walkTarget. Readiness combines two checks.
 * isFullOfEssence() tests inventory items, fullness and PouchManager capacity against its pouch
 * count. hasCraftingItems() tests position inside altarArea and the items held. Ids, coordinates
 * and the action name all come from the static arrays, so intConstants must be filled before
 * strings, altarArea and walkTarget.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
		name = "Crafting Blood Runes"
)
public class CraftBloodRunesTask extends Task
{
	private static final WorldPoint walkTarget;
	private static final WorldArea altarArea;

	private static int[] intConstants;
	private static String[] strings;

	private final SquireZeahRunecrafter runecrafter;

	private final PouchManager pouchManager;

	/**
	 * Order matters: initStrings() and both location fields read intConstants and would hit a null
	 * array if it were not filled first.
	 */
	static
	{
		initIntConstants();
		initStrings();
		altarArea = new WorldArea(intConstants[6], intConstants[7], intConstants[8], intConstants[9], intConstants[0]);
		walkTarget = new WorldPoint(intConstants[10], intConstants[11], intConstants[0]);
	}

	private void interactWith(TileObject object)
	{
		// The action name is the single slot filled by initStrings(); if decryption failed there,
		// this passes null.
		object.interact(strings[intConstants[0]]);
	}

	/**
	 * Index 1 is one and index 12 is two because they are the lengths of a one-space and a
	 * two-space literal; the other entries are fixed int expressions evaluated once at class load.
	 */
	private static void initIntConstants()
	{
		intConstants = new int[13];
		intConstants[0] = (0x32 ^ 0x4A ^ (0x23 ^ 0x17)) & (0x14 ^ 0x3D ^ (0x4A ^ 0x2F) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = ~0xB52 & 0x3FD7;
		intConstants[3] = ~0x4059 & 0x74DF;
		intConstants[4] = -(~0x504 & 0x259D) & (~0x4000 & 0x7F9A);
		intConstants[5] = ~0x1220 & 0x7F6A;
		intConstants[6] = -(~0x122A & 0x7A2B) & (~0x101 & 0x6FAF);
		intConstants[7] = -(~0x102C & 0x112F) & (~0x2000 & 0x2FEF);
		intConstants[8] = 0xB5 ^ 0xA7;
		intConstants[9] = 0xF3 ^ 0xAC ^ (0xA ^ 0x44);
		intConstants[10] = ~0x2900 & 0x2FB7;
		intConstants[11] = ~0x7002 & 0x7EF6;
		intConstants[12] = "  ".length();
	}

	private boolean hasCraftingItems()
	{
		// All three must hold: the local player stands inside altarArea, no item with id
		// intConstants[3] is held, and at least one item with id intConstants[4] is.
		return altarArea.contains(Players.getLocal()) && !Inventory.contains(intConstants[3]) && Inventory.contains(intConstants[4]);
	}

	// Decrypts a Base64 Blowfish ciphertext with a key derived from the MD5 of the second argument.
	private static String decryptBlowfish(String key, String seed)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode two is Cipher.DECRYPT_MODE, and the key is the 16-byte MD5 digest of the seed
			// string.
			cipher.init(intConstants[12], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure, such as bad Base64 or bad padding, is printed and becomes a null result
			// rather than aborting class loading.
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public CraftBloodRunesTask(PouchManager pouchManager, SquireZeahRunecrafter runecrafter)
	{
		this.pouchManager = pouchManager;
		this.runecrafter = runecrafter;
	}

	private boolean isReadyToCraft()
	{
		// Each check is compared with the flag intConstants[0] != 0, and the combined result is
		// mapped to 0 or intConstants[1]; the method is true exactly when that mapped value is
		// non-zero.
		return (((this.isFullOfEssence() == (intConstants[0] != 0)) && (this.hasCraftingItems() == (intConstants[0] != 0))) ? 0 : intConstants[1]) != 0;
	}

	@Override
	public boolean run()
	{
		// Returning the intConstants[0] flag leaves this tick idle when either the runecrafter
		// test or the readiness test matches the flag.
		if ((this.runecrafter.isRunning() == (intConstants[0] != 0)) || (this.isReadyToCraft() == (intConstants[0] != 0))) {
			return intConstants[0] != 0;
		}
		TileObject object = this.findAltar();
		if (object == null)
		{
			// With no reachable altar found, this call only walks; interaction can happen only on
			// a later call.
			this.walkToAltar();
		}
		else
		{
			this.interactWith(object);
		}
		return intConstants[1] != 0;
	}

	private void walkToAltar()
	{
		Movement.walkTo(walkTarget);
	}

	private boolean isFullOfEssence()
	{
		// All three must hold together: the presence of item intConstants[2] matches the flag,
		// remaining pouch capacity equals the pouch count, and Inventory.isFull() differs from the
		// flag.
		return ((Inventory.contains(intConstants[2]) == (intConstants[0] != 0)) && (this.pouchManager.getRemainingCapacity() == this.pouchManager.getPouchCount()) && (Inventory.isFull() != (intConstants[0] != 0))) ? intConstants[1] != 0 : (intConstants[0] != 0);
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}
	private static void initStrings() {
		// One slot, since intConstants[1] is one, addressed through index intConstants[0].
		strings = new String[intConstants[1]];
		strings[intConstants[0]] = decryptBlowfish("6deZ9TBNR1M=", "iWVbd");
	}

	private TileObject findAltar()
	{
		TileObject nearest = TileObjects.getNearest(intConstants[5]);
		// A nearest match that Reachable reports as not interactable is discarded, so run() walks
		// even though the object exists.
		return (nearest != null) && isNonZero(Reachable.isInteractable(nearest) ? intConstants[1] : intConstants[0]) ? nearest : null;
	}
}
