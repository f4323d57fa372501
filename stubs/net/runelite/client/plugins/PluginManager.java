// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
// The client's part of running a plugin: start it, then let it hear the client's events.
package net.runelite.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.client.eventbus.EventBus;

@Singleton
public class PluginManager {
    private final EventBus eventBus;

    @Inject
    public PluginManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Returns nothing and posts no plugin-changed event, unlike the client's.
     */
    public void startPlugin(Plugin plugin) {
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void stopPlugin(Plugin plugin) {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
