/*
 * Holds a numeric code and a MessageCallbackError message; CallbackCancelNice carries it as its
 * payload. It has only plain accessors.
 */
package com.drarimex.McDonaldsDACH.models;

public class CancelMessageError {
    private int code;
    private MessageCallbackError msg;

    public int getCode() {
        return code;
    }

    public MessageCallbackError getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(MessageCallbackError msg) {
        this.msg = msg;
    }
}
