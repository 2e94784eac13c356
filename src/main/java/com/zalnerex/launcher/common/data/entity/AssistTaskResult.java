/*
 * A plain mutable record of four fields with getters and setters and no validation, so each field
 * stays null or zero until its setter runs.
 */
package com.zalnerex.launcher.common.data.entity;

/**
 * Result of one remote assist task, posted as JSON.
 */
public class AssistTaskResult {
    private String assistId;
    private String taskId;
    /**
     * A bare int; the shown code gives its values no meaning and checks no range.
     */
    private int status;
    private String result;

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
