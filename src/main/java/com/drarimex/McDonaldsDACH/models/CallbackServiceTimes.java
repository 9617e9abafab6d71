/*
 * Holds an ArrayList of ServiceTime rows in Table, null until setTable runs; the getter and setter
 * pass the list as given.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.ArrayList;

public class CallbackServiceTimes {

    private ArrayList<ServiceTime> Table;

    public ArrayList<ServiceTime> getTable() {
        return Table;
    }

    public void setTable(ArrayList<ServiceTime> table) {
        this.Table = table;
    }

}
