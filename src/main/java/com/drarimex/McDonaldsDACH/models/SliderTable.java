/*
 * Wraps a list of Slider items under the name Table; the list is stored and returned by reference.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class SliderTable {
    private List<Slider> Table;

    public List<Slider> getTable() {

        return Table;

    }

    public void setTable(List<Slider> table) {

        Table = table;

    }

}
