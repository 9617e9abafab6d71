package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Locale;

public class WmVersionProvider implements NameProvider {

    private static final String DEFAULT_VERSION = "0";

    private final String pinCode;

    @Inject
    public WmVersionProvider(SessionInfo sessionInfo) {
        // The pin is read once here, so the name always carries the pin known at injection time.
        this.pinCode = sessionInfo.getPinCode();
    }

    @Override
    public String getName() {
        // With pin 123456 this yields "WMVERSION:123456:0\n"; the version part is always "0".
        return String.format(Locale.US, "WMVERSION:%s:%s\n",
                this.pinCode,
                DEFAULT_VERSION);
    }
}
