/*
 * Serializes a string map into a SESSPARAMS frame whose header gives the body's length in bytes.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;
import java.util.Map;

public class SessionParamsMessage implements NameProvider {

    private Map<String, String> params;

    public SessionParamsMessage(Map<String, String> params) {
        this.params = params;
    }

    private String serializeParams() {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey() + "@");
            sb.append(e.getValue() + "\n");
        }
        return sb.toString();
    }

    @Override
    public String getName() {
        String p = serializeParams();
        // Example: {a=1} gives the 4-byte body "a@1\n" and the frame "SESSPARAMS:4\na@1\n". The
        // length counts bytes in the default charset, not characters.
        return String.format(Locale.US, "SESSPARAMS:%d\n%s", p.getBytes().length, p);
    }
}
