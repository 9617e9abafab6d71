/*
 * Wraps a List of CompanyConfig entries in Table, which stays null until setTable assigns one.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class CompanyConfigTable {

    private List<CompanyConfig> Table = null;

    public List<CompanyConfig> getTable() {
        return Table;
    }

    public void setTable(List<CompanyConfig> table) {
        this.Table = table;
    }

}
