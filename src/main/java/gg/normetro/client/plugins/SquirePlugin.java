/*
 * Runs a plugin as an ordered list of tasks. Start-up stamps the start time, has the injected
 * TaskManager build instances of the classes that tasks() returns, then calls onStart. Each
 * GameTick the bus delivers runs the manager once. shutDown only calls onStop, so the built task
 * list stays as it is. The start time and paint flag are kept for subclasses to read.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {

    @Inject
    private TaskManager manager;
    private Instant started;
    private boolean paintDisabled;

    @Override
    protected void startUp() {
        started = Instant.now();
        manager.createTasks(tasks());
        onStart();
    }

    @Override
    protected void shutDown() {
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick e) {
        manager.run();
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    public void setPaintDisabled(boolean paintDisabled) {
        this.paintDisabled = paintDisabled;
    }

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();
}
