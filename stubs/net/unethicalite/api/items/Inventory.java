// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;

public class Inventory {
    private static final int SLOTS = 28;
    private static List<Item> items = List.of();

    /** Fills the inventory with these items, one a slot. */
    public static void set(Item... contents) {
        items = List.of(contents);
    }

    public static boolean isFull() {
        return items.size() >= SLOTS;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return items.stream().anyMatch(filter);
    }

    public static Item getFirst(int... ids) {
        List<Item> all = getAll(ids);
        return all.isEmpty() ? null : all.get(0);
    }

    public static List<Item> getAll(int... ids) {
        return items.stream().filter(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId())).collect(Collectors.toList());
    }
}
