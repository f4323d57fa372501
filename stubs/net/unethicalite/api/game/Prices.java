// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.game;

import java.util.HashMap;
import java.util.Map;

public class Prices {
    private static final Map<Integer, Integer> prices = new HashMap<>();

    /** The price set for that id, 0 where none is. */
    public static int getItemPrice(int itemId) {
        return prices.getOrDefault(itemId, 0);
    }

    public static void setItemPrice(int itemId, int price) {
        prices.put(itemId, price);
    }
}
