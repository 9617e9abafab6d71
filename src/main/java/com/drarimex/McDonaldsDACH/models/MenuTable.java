/*
 * Wraps a mutable list of HomeTab entries in a field named Table, with plain accessors.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class MenuTable {

    private List<HomeTab> Table;

    public List<HomeTab> getTable() {
        return Table;
    }

    public void setTable(List<HomeTab> Table) {
        this.Table = Table;
    }
}
