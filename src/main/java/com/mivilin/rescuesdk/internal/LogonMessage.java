/*
 * Builds the text logon block for the control channel. The constructor normalizes the device type
 * and packs the OS version string into one int, and toString fills the template with those values
 * and the fixed OSLMI and VER lines.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

import org.slf4j.Logger;

public class LogonMessage {

    private final Logger logger = InternalLoggerFactory.forClass(getClass());

    private static final int OSLMI_VERSION = 9;

    private static final String TEMPLATE =
            "RESCUE CTRL %s\n" +
                    "LOGON\n" +
                    "-NICK:%s\n" +
                    "-COMPUTERID:%s\n" +
                    "-VER:1.00.532\n" +
                    "-OSLMI:%d\n" +
                    "-DEVICETYPE:%s\n" +
                    "-OSSPEC:%d\n" +
                    "-DONE\n";

    private String nick;
    private String ctrlId;
    private String computerId;
    private String deviceType;
    private int osSpec;

    public LogonMessage(final String ctrlId, final String nick, final String computerId, final String deviceType, final String version) {
        this.ctrlId = ctrlId;
        this.nick = nick;
        this.computerId = computerId;
        this.deviceType = normalizeDeviceType(deviceType);
        this.osSpec = composeOsSpec(version);
    }

    private int composeOsSpec(final String version) {
        // Each run of non-digits becomes one dot, so "7.1.2" stays as it is and "10_r3" becomes
        // "10.3".
        final String normalized = version.replaceAll("([^0-9]+)",".");
        logger.info("OS version: {}", normalized);

        final String[] split = normalized.split("\\.");
        int[] versions = new int[]{0, 0, 0, 0};

        // Fewer than two parts, such as "9", leave all four numbers at 0; parsing stops at the
        // first part that is not a number and keeps the ones before it.
        if (split.length >= 2) {
            try {
                for (int i = 0; i < 4 && i < split.length; i++) {
                    versions[i] = Integer.valueOf(split[i]);
                }
            } catch (NumberFormatException e) {
                logger.warn("Versions number format exception: {}", normalized);
            }
        }

        // Top byte 127, then 4 bits each for the first three numbers and 12 bits for the fourth,
        // with higher bits masked off; "7.1.2" gives 0x7F712000, which is 2138120192.
        final int result =
                127 << 24
                        | (versions[0] & 15) << 20
                        | (versions[1] & 15) << 16
                        | (versions[2] & 15) << 12
                        | versions[3] & 4095;

        logger.debug("Composed OSSpec: {}", result);
        return result;
    }

    private String normalizeDeviceType(final String input) {
        final String pattern = "[^\\w\\n]";
        // Any character other than a letter, digit, underscore or newline becomes an underscore,
        // so "Pixel 3a XL" becomes "pixel_3a_xl".
        return input.replaceAll(pattern, "_").toLowerCase(Locale.US);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, TEMPLATE, ctrlId, nick, computerId, OSLMI_VERSION, deviceType, osSpec);
    }
}
