/*
 * Always yields the line "ISADMIN:1:1\n", since both fields are formatted from FLAG_ON.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class IsAdminMessage implements NameProvider {
    private static final boolean FLAG_ON = true;
    private static final boolean FLAG_OFF = false;

    @Override public String getName() {
        return String.format(Locale.US, "ISADMIN:%d:%d\n",
                FLAG_ON ? 1 : 0,
                FLAG_ON ? 1 : 0);
    }
}
