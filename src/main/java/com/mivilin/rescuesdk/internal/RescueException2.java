/*
 * Checked exception that carries a GatewayError in a public field. The message constructor uses
 * String.format, so a placeholder without a matching argument throws.
 */
package com.mivilin.rescuesdk.internal;

public class RescueException2 extends Exception {

    private static final long serialVersionUID = 3583857563006744045L;

    public final GatewayError error;

    public RescueException2(GatewayError error) {
        this.error = error;
    }

    public RescueException2(GatewayError error, String message, Object... params) {
        super(String.format(message, params));
        this.error = error;
    }
}
