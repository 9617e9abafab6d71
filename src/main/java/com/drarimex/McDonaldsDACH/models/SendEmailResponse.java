/*
 * Pairs a response text with a success flag.
 */
package com.drarimex.McDonaldsDACH.models;

public class SendEmailResponse {

    private String response;
    private boolean successful;


    /**
     * successful arrives boxed and is unboxed into a primitive, so passing null throws
     * NullPointerException; there is no empty constructor.
     */
    public SendEmailResponse(String response, Boolean successful) {
        this.response = response;
        this.successful = successful;
    }


    public String getResponse() {
        return response;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
