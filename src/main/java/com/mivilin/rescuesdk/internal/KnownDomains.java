/*
 * Supplies a fixed list of domain suffixes through the StringArrayProvider interface.
 */
package com.mivilin.rescuesdk.internal;

public class KnownDomains implements StringArrayProvider {

    private static final String[] DOMAIN_SUFFIXES = {
            ".vendor.example",
            ".vendorsupport.example",
            ".vendor-eu.example",
            ".vendorsupport-eu.example",
            ".vendortest.example"
    };

    @Override
    public String[] getNames() {
        // Returns the same static array on each call, not a copy.
        return DOMAIN_SUFFIXES;
    }
}
