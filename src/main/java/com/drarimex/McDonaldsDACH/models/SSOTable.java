/*
 * Wraps a mutable list of SSO entries in a field named Table.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class SSOTable {

    private List<SSO> Table;

    public List<SSO> getTable() {
        return Table;
    }

    public void setTable(List<SSO> Table) {
        this.Table = Table;
    }
}
