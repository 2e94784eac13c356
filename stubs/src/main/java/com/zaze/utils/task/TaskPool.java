// Stand-in for the maker's util library task pool (com.zaze.utils.task); only the members this project calls.
package com.zaze.utils.task;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A queue of tasks run one at a time on the pool's own thread. execute() and notifyExecute() each
 * take the head task and run it; a task pushed again under the same id replaces the queued one.
 */
public class TaskPool {
    private final LinkedList<TaskEntity> queue = new LinkedList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public synchronized void push(TaskEntity task) {
        remove(task.getTaskId());
        queue.addLast(task);
    }

    public synchronized void pushToHead(TaskEntity task) {
        remove(task.getTaskId());
        queue.addFirst(task);
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TaskEntity task = poll();
                if (task != null) {
                    task.onExecute(task);
                }
            }
        });
    }

    /** Called when the previous task is done, to run the next one. */
    public void notifyExecute() {
        execute();
    }

    synchronized void clear() {
        queue.clear();
    }

    private synchronized TaskEntity poll() {
        return queue.pollFirst();
    }

    private void remove(String taskId) {
        Iterator<TaskEntity> iterator = queue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTaskId().equals(taskId)) {
                iterator.remove();
            }
        }
    }
}
