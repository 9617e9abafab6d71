/*
 * Holds an interaction id string and an int status code with plain getters and setters; until they
 * are set, statusCode reads 0 and interactionId reads null.
 */
package com.drarimex.McDonaldsDACH.models;

public class EmailCallback {
    private String interactionId;
    private int statusCode;

    public String getInteractionId() {
        return interactionId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
