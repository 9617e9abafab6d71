/*
 * An OptionsMessage subclass whose constructor passes FIELD_NINE, the value 9, to the superclass.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultPayloadMessage extends OptionsMessage {

    private static final int FIELD_ONE = 1;
    private static final int FIELD_EIGHT = 8;
    private static final int FIELD_NINE = 9;

    public DefaultPayloadMessage() {
        super(FIELD_NINE);
    }
}
