/*
 * An iterable wrapper over a list of Text pairs, so callers can loop over it directly.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Texts implements Iterable<Text> {

    private final List<Text> Table;

    public Texts(List<Text> texts) {

        // A null argument becomes an empty list, so iteration never meets null. A given list is
        // kept as passed, not copied.
        if (texts == null)
            Table = new ArrayList<>();
        else
            Table = texts;

    }

    public List<Text> getTable() {

        return Table;

    }

    @Override
    public Iterator<Text> iterator() {

        return Table.iterator();

    }

}
