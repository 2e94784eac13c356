// Stand-in for the maker's util library class com.zaze.utils.task.TaskEntity; only the members this project calls.
package com.zaze.utils.task;

/** A queued task; a pool holds at most one task per id. */
public abstract class TaskEntity {
    private final String taskId;

    public TaskEntity(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public abstract void onExecute(TaskEntity taskEntity);
}
