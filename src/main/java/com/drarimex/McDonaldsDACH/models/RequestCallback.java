/*
 * Holds a single String _id, null until set_id is called.
 */
package com.drarimex.McDonaldsDACH.models;

public class RequestCallback {

    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
