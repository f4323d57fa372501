/*
 * Holds the shared pouch count and computes the threshold that BreakEssenceBlocksTask compares it
 * with. As a Guice singleton, every injected task sees the same count. execute() picks one step
 * from the inventory and dialog state: reset the count, parse a number from the dialog sprite
 * text, or perform an action on item intConstants[2]. The count stays at the Java default of 0
 * until one of these steps, or setPouchCount, writes it.
 */
package app.mining.essence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class PouchManager
{
	private static final int BONUS_PER_MODIFIER;
	private static final int UNINITIALIZED;
	private static final int BASE_CAPACITY;
	private static int[] intConstants;
	private static String[] stringTable;
	static
	{
		// Constants come before strings: initStringTable sizes its array from slot 10 and indexes
		// it with slots 0, 1, 4 and 9, and the decoders read slots 1, 4 and 11. The named finals
		// copy their slots afterwards.
		initIntConstants();
		initStringTable();
		BASE_CAPACITY = PouchManager.intConstants[5];
		BONUS_PER_MODIFIER = PouchManager.intConstants[10];
		UNINITIALIZED = PouchManager.intConstants[3];
	}
	private final SquireZeahRunecrafter runecrafter;
	private int pouchCount;

	@Inject
	public PouchManager(final SquireZeahRunecrafter runecrafter)
	{
		this.runecrafter = runecrafter;
	}

	public void execute()
	{
		if (isZero(Inventory.contains(PouchManager.intConstants[2]) ? 1 : 0))
		{
			// Slot 0 is 1, so this marks the runecrafter running and sets the count to the slot-1
			// value.
			this.setCountToOne();
		}
		else if (isTrue(this.isDialogOpen() ? 1 : 0))
		{
			// Only reached while the item is held. The widget is fetched a second time to read its
			// text.
			this.applyDialogText(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText());
		}
		else
		{
			// When the item is held but no dialog is shown, this performs the stringTable[slot 1]
			// action on the item.
			this.fetchEssence();
		}
	}

	private static boolean isTrue(final int n)
	{
		return n != 0;
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	private void setCountToOne()
	{
		this.runecrafter.setRunning(PouchManager.intConstants[0] != 0);
		this.setPouchCount(PouchManager.intConstants[1]);
	}

	public void applyDialogText(final String s)
	{
		// Null or unparsable text sets the count to UNINITIALIZED and leaves the running flag
		// untouched. Only a successful parse marks the runecrafter running.
		if (isNull(s))
		{
			this.setPouchCount(PouchManager.UNINITIALIZED);
			return;
		}
		try
		{
			this.setPouchCount(this.parseDialogCount(s));
			this.runecrafter.setRunning(PouchManager.intConstants[0] != 0);
		}
		catch (NumberFormatException | ArrayIndexOutOfBoundsException ex)
		{
			this.setPouchCount(PouchManager.UNINITIALIZED);
		}
	}

	private void fetchEssence()
	{
		Inventory.getFirst(PouchManager.intConstants[2]).interact(PouchManager.stringTable[PouchManager.intConstants[1]]);
	}

	private boolean isDialogOpen()
	{
		return isNotNull(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT));
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	private int parseDialogCount(final String s)
	{
		// Splits on stringTable[slot 0], keeps the piece at the slot-1 index, splits that on
		// stringTable[slot 4] and parses its second piece. Too few pieces throws
		// ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException;
		// applyDialogText catches both.
		return Integer.parseInt(s.split(PouchManager.stringTable[PouchManager.intConstants[0]])[PouchManager.intConstants[1]].split(PouchManager.stringTable[PouchManager.intConstants[4]])[PouchManager.intConstants[0]]);
	}

	private int calculatePouchBonus()
	{
		// Starts from the slot-1 value and adds BONUS_PER_MODIFIER once per passing check. Three
		// checks test item ids and one tests for any item whose name contains stringTable[slot 9].
		// Each check is a contains(), so duplicates of one kind add only once.
		int n = PouchManager.intConstants[1];
		if (isTrue(Inventory.contains(PouchManager.intConstants[6])? 1 : 0))
		{
			n += PouchManager.BONUS_PER_MODIFIER;
		}
		if (isTrue(Inventory.contains(i -> i.getName().contains(PouchManager.stringTable[PouchManager.intConstants[9]])) ? 1 : 0))
		{
			n += PouchManager.BONUS_PER_MODIFIER;
		}
		if (isTrue(Inventory.contains(PouchManager.intConstants[7])? 1 : 0))
		{
			n += PouchManager.BONUS_PER_MODIFIER;
		}
		if (isTrue(Inventory.contains(PouchManager.intConstants[8])? 1 : 0))
		{
			n += PouchManager.BONUS_PER_MODIFIER;
		}

		return n;
	}

	public int getRemainingCapacity()
	{
		// Every modifier present lowers the threshold. With two modifiers held, it is
		// BASE_CAPACITY minus the slot-1 value minus twice BONUS_PER_MODIFIER.
		return PouchManager.BASE_CAPACITY - this.calculatePouchBonus();
	}

	public int getPouchCount()
	{
		return this.pouchCount;
	}

	public void setPouchCount(final int pouchCount)
	{
		this.pouchCount = pouchCount;
	}

	private static boolean isLessThan(final int n, final int n2)
	{
		return n < n2;
	}

	// Base64-decodes the text, then XORs it with the repeating key.
	private static String decodeXorString(String s, final String s2)
	{
		// The decoded bytes become UTF-8 chars, so the XOR below works per char, not per byte.
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = PouchManager.intConstants[1];
		final char[] charArray2 = s.toCharArray();
		// The key index n starts at the same value as i and wraps by modulo, so a short key
		// repeats. A two-char key "ab" over five chars starting at 0 gives a, b, a, b, a.
		for (int length = charArray2.length, i = PouchManager.intConstants[1]; isLessThan(i, length); ++i)
		{
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			++n;
			if ("  ".length() < 0)
			{
				return null;
			}
		}
		return String.valueOf(sb);
	}

	// DES decryption keyed by the first 8 bytes of the key's digest.
	private static String decryptDes(final String s, final String s2)
	{
		SecretKeySpec secretKeySpec;
		try
		{
			final MessageDigest instance = MessageDigest.getInstance("");
			instance.update(s2.getBytes(StandardCharsets.UTF_8));
			secretKeySpec = new SecretKeySpec(Arrays.copyOf(instance.digest(), PouchManager.intConstants[11]), "DES");
		}
		catch (Exception ex)
		{
			// Each failure prints its stack trace and returns null, which becomes the stored table
			// entry.
			ex.printStackTrace();
			return null;
		}
		try
		{
			final Cipher instance2 = Cipher.getInstance("DES");
			// Slot 4 is 2, the value of Cipher.DECRYPT_MODE.
			instance2.init(PouchManager.intConstants[4], secretKeySpec);
			return new String(instance2.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex2)
		{
			ex2.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants()
	{
		PouchManager.intConstants = new int[12];
		// Slots 0, 4 and 9 come from string lengths: 1, 2 and 3.
		PouchManager.intConstants[0] = " ".length();
		PouchManager.intConstants[1] = (0x62 ^ 0x5E) & ~(0xBB ^ 0x87);
		PouchManager.intConstants[2] = -(39 + 42 - 69 + 129) & (~0x2020 & 0x3FAE);
		PouchManager.intConstants[3] = -(0x9B ^ 0x9E);
		PouchManager.intConstants[4] = "  ".length();
		PouchManager.intConstants[5] = (118 + 189 - 162 + 96 ^ 74 + 62 - 36 + 57);
		PouchManager.intConstants[6] = (~0x2C0A & 0x2E3F);
		PouchManager.intConstants[7] = -(0x50 ^ 0x59) & (~0xC1 & 0x67DF);
		PouchManager.intConstants[8] = (~0x846 & 0x6F5E);
		PouchManager.intConstants[9] = "   ".length();
		PouchManager.intConstants[10] = (0xFA ^ 0x82 ^ (0x6C ^ 0x10));
		PouchManager.intConstants[11] = (0xDB ^ 0xA5 ^ (0x41 ^ 0x37));
	}

	private static void initStringTable()
	{
		// The length is slot 10, the same value as BONUS_PER_MODIFIER. The four indexes written
		// below must all be smaller than it.
		PouchManager.stringTable = new String[PouchManager.intConstants[10]];
		PouchManager.stringTable[PouchManager.intConstants[1]] = decodeXorString("", "");
		PouchManager.stringTable[PouchManager.intConstants[0]] = decryptDes("", "");
		PouchManager.stringTable[PouchManager.intConstants[4]] = decodeXorString("", "");
		PouchManager.stringTable[PouchManager.intConstants[9]] = decodeXorString("", "");
	}
}
