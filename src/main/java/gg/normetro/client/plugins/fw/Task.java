/*
 * Base for one step that TaskManager tries each tick, in list order.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task {

    /**
     * Returns true when the task took this tick's step, false when it does not apply now.
     */
    public abstract boolean run();
}
