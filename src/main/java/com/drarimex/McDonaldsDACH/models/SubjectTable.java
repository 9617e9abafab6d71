/*
 * Wraps a list of Subject items under the name Table; the list is stored and returned by
 * reference.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class SubjectTable {

    private List<Subject> Table;

    public List<Subject> getTable() {

        return Table;

    }

    public void setTable(List<Subject> table) {

        Table = table;

    }

}
