/*
 * Wraps one mutable list of Feed objects, with a plain getter and setter.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class FeedTable {

    private List<Feed> Table;

    public List<Feed> getTable() {
        return Table;
    }

    public void setTable(List<Feed> Table) {
        this.Table = Table;
    }

}
