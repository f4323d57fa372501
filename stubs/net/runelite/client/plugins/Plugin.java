// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.client.plugins;

public abstract class Plugin {
    /**
     * Unlike the client's, declares no thrown Exception.
     */
    protected void startUp() {
    }

    protected void shutDown() {
    }
}
