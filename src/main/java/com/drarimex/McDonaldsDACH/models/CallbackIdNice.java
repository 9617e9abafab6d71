/*
 * Holds a callback id, a numeric code and a MessageCallbackError message; CallbackRequestCallNice
 * carries it as its payload. It has only plain accessors.
 */
package com.drarimex.McDonaldsDACH.models;

public class CallbackIdNice {
    private int callbackId;
    private int code;
    private MessageCallbackError msg;

    public int getCallbackId() {
        return callbackId;
    }

    public int getCode() {
        return code;
    }

    public MessageCallbackError getMsg() {
        return msg;
    }

    public void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(MessageCallbackError message) {
        this.msg = message;
    }

}
