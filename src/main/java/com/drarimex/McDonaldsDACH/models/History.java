/*
 * Carries one history record as fifteen String fields, all null after the no-argument constructor
 * until the matching setters fill them. No field is parsed or checked here, so dates, status and
 * language codes keep whatever text they were given. Being Serializable with no declared
 * serialVersionUID, the class gets an identifier computed from its shape, so adding, removing or
 * retyping a field stops older serialized copies from loading.
 */
package com.drarimex.McDonaldsDACH.models;

import java.io.Serializable;

public class History implements Serializable {


    private String actionType;
    private String customer;
    /**
     * Held as raw text with no date format enforced, so comparing or sorting these values works on
     * strings, not times.
     */
    private String deviceDatetime;
    private String email;
    private String genesysRequestID;
    private String id;
    private String lastUpdate;
    private String location;
    private String msgContent;
    private String phone;
    private String R_Language;
    /**
     * Capitalised with an underscore, unlike the other fields; its accessors are getR_Language and
     * setR_Language.
     */
    private String requestDateTime;
    private String status;
    private String subject;
    private String target;

    /**
     * Lets instances be made empty and filled field by field; every field starts null.
     */
    public History() {
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDeviceDatetime() {
        return deviceDatetime;
    }

    public void setDeviceDatetime(String deviceDatetime) {
        this.deviceDatetime = deviceDatetime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGenesysRequestID() {
        return genesysRequestID;
    }

    public void setGenesysRequestID(String genesysRequestID) {
        this.genesysRequestID = genesysRequestID;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getR_Language() {
        return R_Language;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     */
    public void setR_Language(String r_Language) {
        R_Language = r_Language;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
