/*
 * Wraps an ArrayList of Company rows in Table, which stays null until setTable assigns one.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.ArrayList;

public class CompaniesTable {

    private ArrayList<Company> Table = null;

    public ArrayList<Company> getTable() {
        return Table;
    }

    public void setTable(ArrayList<Company> table) {
        this.Table = table;
    }

}
