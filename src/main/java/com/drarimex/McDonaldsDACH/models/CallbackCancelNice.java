/*
 * Response model holding billed and execution times as ints, log text, a status string and a
 * CancelMessageError payload, all through plain getters and setters. It has the same shape as
 * CallbackRequestCallNice except for the payload type.
 */
package com.drarimex.McDonaldsDACH.models;

public class CallbackCancelNice {
    private int billedTime;
    private int execTime;
    private String logs;
    /**
     * Nested code and message; null until setPayload assigns one.
     */
    private CancelMessageError payload;
    private String status;

    public int getBilledTime() {
        return billedTime;
    }

    public int getExecTime() {
        return execTime;
    }

    public String getLogs() {
        return logs;
    }

    public CancelMessageError getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setBilledTime(int billedTime) {
        this.billedTime = billedTime;
    }

    public void setExecTime(int execTime) {
        this.execTime = execTime;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public void setPayload(CancelMessageError payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
