/*
 * Turns task classes into injector-built instances. Each tick it runs them in list order until one
 * returns true, then records that class's TaskDesc name. When no task applies, the last recorded
 * name stays.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {

    private final List<Task> tasks = new ArrayList<>();
    @Inject
    private Injector injector;
    private String currentTask;

    public void createTasks(Class<?>[] taskClasses) {
        // Clearing first makes a repeated start replace the list rather than extend it.
        tasks.clear();
        for (Class<?> taskClass : taskClasses) {
            tasks.add((Task) injector.getInstance(taskClass));
        }
    }

    public void run() {
        for (Task task : tasks) {
            if (task.run()) {
                currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                return;
            }
        }
    }

    public String getCurrentTask() {
        return currentTask;
    }
}
