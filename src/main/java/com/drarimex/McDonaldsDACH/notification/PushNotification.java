package com.drarimex.McDonaldsDACH.notification;

/**
 * A received push message kept on App until MainActivity opens it. msgType is one of HTML, URL,
 * FLASH or FILE (upper case).
 */
public class PushNotification {

    private String msgType;
    private String url;
    private String title;
    private String msg;

    public String getMsgType() {
        return msgType;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
