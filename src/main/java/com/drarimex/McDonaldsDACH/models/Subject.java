/*
 * Holds one subject with an integer id, an integer show order and its text, as plain fields with
 * no ordering logic of its own.
 */
package com.drarimex.McDonaldsDACH.models;

public class Subject {

    private int id, showOrder;
    private String subject;

    public int getId() {

        return id;

    }

    public int getShowOrder() {

        return showOrder;

    }

    public String getSubject() {

        return subject;

    }

    public void setId(int id) {

        this.id = id;

    }

    public void setShowOrder(int showOrder) {

        this.showOrder = showOrder;
    }

    public void setSubject(String subject) {

        this.subject = subject;

    }

}
