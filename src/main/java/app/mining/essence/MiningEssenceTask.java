/*
 * Each call to run either stops or makes one mining step. run returns false without acting when
 * the runecrafter is not running, when the player is inside CHECK_AREA holding item 7938 or 13446,
 * or when the inventory is full. Otherwise it mines object 8975 if one is within 10 tiles and
 * interactable. If none is, it walks to ANCHOR_POINT, or uses the fallback object or point when
 * more than 20 tiles away and inside FALLBACK_AREA. Both action strings are decrypted once in the
 * static initializer.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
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
   name = "Mining Essence Blocks"
)
public class MiningEssenceTask extends Task {
   private static final WorldPoint ANCHOR_POINT;
   private static final WorldPoint FALLBACK_POINT;
   private static final WorldArea CHECK_AREA;
   private final PouchManager pouchManager;
   private final SquireZeahRunecrafter runecrafter;
   /**
    * Index 0 is the action used on mining targets and index 1 the action used on the fallback
    * object; an entry is null if its decryption failed.
    */
   private static String[] actions;
   private static final WorldArea FALLBACK_AREA;

   @Inject
   public MiningEssenceTask(PouchManager pouchManager, SquireZeahRunecrafter runecrafter) {
      this.pouchManager = pouchManager;
      this.runecrafter = runecrafter;
   }

   /**
    * Returns true after any mining step, even one that did nothing because the player was
    * animating.
    */
   public boolean run() {
      if (this.shouldStop()) {
         return false;
      } else {
         this.mineNearest();
         return true;
      }
   }

   /**
    * The checks short-circuit in this order, so the runecrafter state is tested first.
    */
   private boolean shouldStop() {
      return this.isRunecrafterStopped()
         || this.hasRequiredItems()
         || this.isInventoryFull()
         || this.isCapacityReached();
   }

   private boolean isRunecrafterStopped() {
      return isFalse(this.runecrafter.isRunning() ? 1 : 0);
   }

   private boolean hasRequiredItems() {
      // Outside CHECK_AREA, held items are ignored and this check never stops the task.
      if (!isTrue(CHECK_AREA.contains(Players.getLocal()) ? 1 : 0)) {
         return false;
      } else {
         // True when either item is held; holding only 13446 gives isFalse(0) true and !isTrue(1)
         // false, so the ternary yields true.
         return isFalse(Inventory.contains(new int[]{7938}) ? 1 : 0) && !isTrue(Inventory.contains(new int[]{13446}) ? 1 : 0)
            ? false
            : true;
      }
   }

   private boolean isInventoryFull() {
      return Inventory.isFull();
   }

   private boolean isCapacityReached() {
      // Needs both the count equality and a full inventory.
      return this.pouchManager.getPouchCount() == this.pouchManager.getRemainingCapacity() && isTrue(Inventory.isFull() ? 1 : 0) ? true : false;
   }

   private boolean isTooFarFromAnchor() {
      // Strictly more than 20 tiles counts as too far, so exactly 20 is still near.
      return greaterThan(ANCHOR_POINT.distanceTo(Players.getLocal().getWorldLocation()), 20) ? true : false;
   }

   private void mineNearest() {
      TileObject target = this.findNearestTarget();
      if (isNotNull(target)) {
         this.mineObject(target);
      } else {
         this.walkIntoZone();
      }
   }

   private TileObject findNearestTarget() {
      // Id 8975 and a distance of at most 10 tiles are both required.
      TileObject nearest = TileObjects.getNearest(obj -> isEqual(obj.getActualId(), 8975) && lessOrEqual(obj.distanceTo(Players.getLocal().getWorldLocation()), 10)
            ? true
            : false);
      // If the nearest match is not interactable, null is returned rather than a farther match,
      // which sends mineNearest into walkIntoZone.
      return isNotNull(nearest) ? (isTrue(Reachable.isInteractable(nearest) ? 1 : 0) ? nearest : null) : null;
   }

   private void mineObject(TileObject obj) {
      // only interact while the player is idle
      if (isEqual(Players.getLocal().getAnimation(), -1)) {
         obj.interact(actions[0]);
      }
   }

   private void walkIntoZone() {
      // The fallback branch needs both conditions; any other case walks back toward ANCHOR_POINT.
      if (isTrue(this.isTooFarFromAnchor() ? 1 : 0) && isTrue(FALLBACK_AREA.contains(Players.getLocal()) ? 1 : 0)) {
         this.mineFallbackTarget();
      } else {
         Movement.walkTo(ANCHOR_POINT);
      }
   }

   private void mineFallbackTarget() {
      // Nearest object 34741 with no distance or reachability filter.
      TileObject fallback = TileObjects.getNearest(new int[]{34741});
      if (isNotNull(fallback)) {
         fallback.interact(actions[1]);
      } else {
         Movement.walkTo(FALLBACK_POINT);
      }
   }

   private static boolean isEqual(int a, int b) {
      return a == b;
   }

   private static boolean greaterThan(int a, int b) {
      return a > b;
   }

   private static boolean lessOrEqual(int a, int b) {
      return a <= b;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   /**
    * Takes the 1 or 0 produced from a boolean by the callers' ternaries.
    */
   private static boolean isTrue(int b) {
      return b != 0;
   }

   private static boolean isFalse(int b) {
      return b == 0;
   }

   // DES-decrypts a Base64 string with a key derived from the MD5 of the given key
   private static String decryptDes(String encrypted, String key) {
      try {
         // The key is the first 8 bytes of the MD5 digest. Mode 2 is Cipher.DECRYPT_MODE, and
         // "DES" alone uses the provider's default mode and padding.
         SecretKeySpec k = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES"
         );
         Cipher c = Cipher.getInstance("DES");
         c.init(2, k);
         return new String(c.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Blowfish-decrypts a Base64 string with the MD5 of the given key
   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // Unlike decryptDes, the full 16-byte MD5 digest is the key.
         SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher c = Cipher.getInstance("Blowfish");
         c.init(2, k);
         return new String(c.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      initActions();
      ANCHOR_POINT = new WorldPoint(1761, 3852, 0);
      FALLBACK_POINT = new WorldPoint(1761, 3875, 0);
      // WorldArea arguments are x, y, width, height and plane.
      CHECK_AREA = new WorldArea(1710, 3821, 18, 17, 0);
      FALLBACK_AREA = new WorldArea(1708, 3871, 55, 17, 0);
   }

   private static void initActions() {
      actions = new String[2];
      actions[0] = decryptDes("pNN9iduod98=", "JWAEA");
      actions[1] = decryptBlowfish("kibLEybAi5U=", "VtUNv");
   }
}
