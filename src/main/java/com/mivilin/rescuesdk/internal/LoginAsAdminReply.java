/*
 * Builds the fixed protocol line "LOGINASADMINREPLY:7:0\n"; Locale.US keeps the formatted digits
 * in ASCII.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class LoginAsAdminReply implements NameProvider {

    private static final int VERSION = 7;
    private static final boolean ADMIN_FLAG = false;

    @Override
    public String getName() {
        return  String.format(Locale.US, "LOGINASADMINREPLY:%d:%d\n", VERSION, ADMIN_FLAG?1:0);
    }

}
