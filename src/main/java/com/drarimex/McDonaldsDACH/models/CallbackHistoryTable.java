/*
 * Wraps a list of History rows in Table, which stays null until setTable assigns one.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class CallbackHistoryTable {

    private List<History> Table = null;

    public List<History> getTable() {
        return Table;
    }

    public void setTable(List<History> table) {
        this.Table = table;
    }

}
