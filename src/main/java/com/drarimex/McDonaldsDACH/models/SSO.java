/*
 * Serializable holder of six String fields describing one SSO entry, empty after the no-argument
 * constructor and filled by setters without any checking of URLs or codes.
 */
package com.drarimex.McDonaldsDACH.models;

import java.io.Serializable;

public class SSO implements Serializable {


    private String id;
    private String localCallBackUrl;
    /**
     * Kept as text; no date format is enforced.
     */
    private String lastUpdate;
    private String remoteEndPointUrl;
    /**
     * These two fields keep a capitalised prefix, so their accessors are getSSOType and getSSOCode
     * rather than camel-cased forms.
     */
    private String SSOType;
    private String SSOCode;

    public SSO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLocalCallBackUrl() {
        return localCallBackUrl;
    }

    public void setLocalCallBackUrl(String localCallBackUrl) {
        this.localCallBackUrl = localCallBackUrl;
    }

    public String getRemoteEndPointUrl() {
        return remoteEndPointUrl;
    }

    public void setRemoteEndPointUrl(String remoteEndPointUrl) {
        this.remoteEndPointUrl = remoteEndPointUrl;
    }

    public String getSSOCode() {
        return SSOCode;
    }

    public void setSSOCode(String SSOCode) {
        this.SSOCode = SSOCode;
    }

    public String getSSOType() {
        return SSOType;
    }

    public void setSSOType(String SSOType) {
        this.SSOType = SSOType;
    }

}
