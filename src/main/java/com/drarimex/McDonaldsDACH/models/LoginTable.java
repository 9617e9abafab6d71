/*
 * Wraps a mutable list of Login records in a field named Table.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class LoginTable {

    private List<Login> Table;

    public List<Login> getTable() {
        return Table;
    }

    public void setTable(List<Login> Table) {
        this.Table = Table;
    }
}
