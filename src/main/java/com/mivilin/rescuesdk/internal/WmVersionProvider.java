package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Locale;

public class WmVersionProvider implements NameProvider {

    private static final String DEFAULT_VERSION = "0";

    private final String osVersion;

    @Inject
    public WmVersionProvider(SessionInfo sessionInfo) {
        // The OS version is read once here, so the name always carries the one known at injection time.
        this.osVersion = sessionInfo.getOsVersion();
    }

    @Override
    public String getName() {
        // With OS version 15 this yields "WMVERSION:15:0\n"; the version part is always "0".
        return String.format(Locale.US, "WMVERSION:%s:%s\n",
                this.osVersion,
                DEFAULT_VERSION);
    }
}
