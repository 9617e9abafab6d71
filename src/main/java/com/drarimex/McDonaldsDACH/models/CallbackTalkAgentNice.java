/*
 * Response model like CallbackRequestCallNice, except that billedTime and execTime are Strings and
 * the payload is a ContactIdTalkNice.
 */
package com.drarimex.McDonaldsDACH.models;

public class CallbackTalkAgentNice {
    private String billedTime;
    private String execTime;
    private String logs;
    private ContactIdTalkNice payload;
    private String status;

    public String getBilledTime() {
        return billedTime;
    }

    public String getExecTime() {
        return execTime;
    }

    public String getLogs() {
        return logs;
    }

    public ContactIdTalkNice getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setBilledTime(String billedTime) {
        this.billedTime = billedTime;
    }

    /**
     * The payload setter is named setContactId rather than setPayload, yet it assigns the same
     * field that getPayload returns.
     */
    public void setContactId(ContactIdTalkNice payload) {
        this.payload = payload;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
