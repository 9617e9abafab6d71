/*
 * Parses a text response that lists gateways. The first line must be exactly OK. Each following
 * non-empty line is read as an integer and a string separated by one whitespace character.
 * Malformed lines are logged and skipped rather than failing the whole list.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;

public class GatewayListParser {
    private final Logger log = InternalLoggerFactory.forClass(getClass());

    private GatewayAddress parseGateway(String gatewayUrlListResponse) throws SerializableSubclass {
        String[] segments = gatewayUrlListResponse.split("\\s");
        // Exactly two pieces are required. A line like "10 hostA" passes, while a double space or
        // a third field yields extra pieces and is rejected.
        if (segments.length != 2) {
            throw new SerializableSubclass();
        }
        try {
            return new GatewayAddress(segments[1], Integer.parseInt(segments[0]));
        } catch (NumberFormatException e) {
            throw new SerializableSubclass();
        }
    }

    List<GatewayAddress> parseGatewayList(String gatewayUrlListResponse) {
        if (gatewayUrlListResponse == null) {
            throw new IllegalArgumentException("gatewayUrlListResponse is null");
        }

        List<GatewayAddress> gatewayAddresses = new ArrayList<>();
        // The limit caps the result at 64 pieces, so any lines past the 63rd stay joined in the
        // last piece, which then fails the two-field check.
        List<String> segments = Arrays.asList(gatewayUrlListResponse.split("\\r?\\n", 64));
        // Any first line other than OK, including that of an empty response, yields an empty list.
        if ("OK".equals(segments.get(0))) {
            for (String segment : segments.subList(1, segments.size())) {
                if (!segment.isEmpty()) {
                    try {
                        GatewayAddress gatewayAddress = parseGateway(segment);
                        gatewayAddresses.add(gatewayAddress);
                    } catch (SerializableSubclass e) {
                        log.error("Failed to parse gateway address from {}", segment);
                    }
                }
            }
        }

        return gatewayAddresses;
    }
}
