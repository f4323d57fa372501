/*
 * A bot task that, when the inventory has room, lacks item intConstants[2] and holds item
 * intConstants[3], performs the action named by stringTable's single entry on the first
 * intConstants[3] item. The static block fills intConstants first, because initStringTable sizes
 * and indexes its array from those slots and decryptBlowfish reads its cipher mode from them.
 * run() reports its result through the same slots, so every path depends on that initialization
 * order.
 */
package app.mining.essence;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Activating Blood Essence")
public class ActivateBloodEssenceTask extends Task
{
	private static int[] intConstants;
	private static String[] stringTable;
	static
	{
		// Must run before initStringTable. That method reads slots 0, 1 and 4, which would still
		// be null here otherwise.
		initIntConstants();
		initStringTable();
	}

	@Override
	public boolean run()
	{
		// The class only initializes if slot 0 can index a one-element array, so slot 0 is 0 and
		// the early exits return false.
		if (isTrue(Inventory.isFull()? 1 : 0))
		{
			return ActivateBloodEssenceTask.intConstants[0] != 0;
		}
		// Proceeds only when item intConstants[2] is absent and item intConstants[3] is present.
		// Otherwise it returns false without acting.
		if (isTrue(Inventory.contains(ActivateBloodEssenceTask.intConstants[2])? 1 : 0) || isZero(Inventory.contains(ActivateBloodEssenceTask.intConstants[3])? 1 : 0))
		{
			return ActivateBloodEssenceTask.intConstants[0] != 0;
		}
		// If decryption failed, the stored action name is null.
		Inventory.getFirst(ActivateBloodEssenceTask.intConstants[3]).interact(ActivateBloodEssenceTask.stringTable[ActivateBloodEssenceTask.intConstants[0]]);
		// Slot 1 is " ".length(), which is 1, so the acting path returns true.
		return ActivateBloodEssenceTask.intConstants[1] != 0;
	}
	private static boolean isTrue(final int n)
	{
		return n != 0;
	}
	private static boolean isZero(final int n)
	{
		return n == 0;
	}
	// Blowfish decryption keyed by the key's digest.
	private static String decryptBlowfish(final String s, final String s2)
	{
		SecretKeySpec secretKeySpec;
		// Each stage catches any exception, prints its stack trace and returns null instead of
		// throwing. This leaves the table entry null.
		try
		{
			final MessageDigest instance = MessageDigest.getInstance("");
			instance.update(s2.getBytes(StandardCharsets.UTF_8));
			secretKeySpec = new SecretKeySpec(instance.digest(), "Blowfish");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		try
		{
			final Cipher instance2 = Cipher.getInstance("Blowfish");
			// Slot 4 is 2, the value of Cipher.DECRYPT_MODE. The input is Base64-decoded before
			// doFinal, and the plaintext is read as UTF-8.
			instance2.init(ActivateBloodEssenceTask.intConstants[4], secretKeySpec);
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
		ActivateBloodEssenceTask.intConstants = new int[5];
		ActivateBloodEssenceTask.intConstants[0] = (0x72 ^ 0x30) & ~(0x1E ^ 0x5C);
		ActivateBloodEssenceTask.intConstants[1] = " ".length();
		ActivateBloodEssenceTask.intConstants[2] = ~0x18A7 & 0x7FBF;
		ActivateBloodEssenceTask.intConstants[3] = -(~0x2C18 & 0x3CB9) & (~0x41 & 0x77F7);
		ActivateBloodEssenceTask.intConstants[4] = "  ".length();
	}
	private static void initStringTable()
	{
		// The length is slot 1, which is 1, so the table holds exactly one string.
		ActivateBloodEssenceTask.stringTable = new String[ActivateBloodEssenceTask.intConstants[1]];
		ActivateBloodEssenceTask.stringTable[ActivateBloodEssenceTask.intConstants[0]] = decryptBlowfish("", "");
	}


}
