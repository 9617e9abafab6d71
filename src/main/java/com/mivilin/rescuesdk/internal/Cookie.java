/*
 * Plain mutable holder for a cookie's domain, secure flag, name and value.
 */
package com.mivilin.rescuesdk.internal;

public class Cookie {
    public String domain;

    public boolean secure;

    public String name;

    public String value;
}
