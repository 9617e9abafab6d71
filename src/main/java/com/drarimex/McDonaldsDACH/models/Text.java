/*
 * An immutable pair of a reference name and its value, both fixed at construction.
 */
package com.drarimex.McDonaldsDACH.models;

public class Text {

    private final String refName;
    private final String refValue;

    public Text(String refName, String refValue) {

        this.refValue = refValue;
        this.refName = refName;

    }

    public String getRefName() {

        return refName;

    }

    public String getRefValue() {

        return refValue;

    }

}
