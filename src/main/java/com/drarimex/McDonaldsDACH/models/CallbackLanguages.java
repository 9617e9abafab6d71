/*
 * Wraps a list of Language rows in Table, which stays null until setTable assigns one.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class CallbackLanguages {

    private List<Language> Table = null;

    public List<Language> getTable() {
        return Table;
    }

    public void setTable(List<Language> table) {
        this.Table = table;
    }

}
