// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.api;

public class Item {
    private final int id;
    private final String name;
    private int interactions;
    private Item usedOn;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only counts the call and ignores the action; the client performs the action.
     */
    public void interact(String action) {
        interactions++;
    }

    public void useOn(Item target) {
        usedOn = target;
    }

    public int getInteractions() {
        return interactions;
    }

    public Item getUsedOn() {
        return usedOn;
    }
}
