package com.mivilin.rescuesdk.internal;

/**
 * The gateway sent TIMEOUT; the gateway client disconnects next.
 */
public class GatewayTimeoutEvent extends ControlEvent {
}
