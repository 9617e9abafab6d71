package com.drarimex.McDonaldsDACH.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Text helpers. URL coding is UTF-8 form coding, the coding the server uses for locations,
 * translations and message content.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Upper-cases the first character only, so "yes" becomes "Yes". Null and "" are returned as
     * they are.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Drops every dot and then capitalizes, so an abbreviated name such as "mar." becomes "Mar".
     */
    public static String capitalizeWithoutDots(String text) {
        if (text == null) {
            return null;
        }
        return capitalize(text.replace(".", ""));
    }

    /**
     * A value that is not valid URL coding (such as a lone "%") is returned unchanged.
     */
    public static String urlDecode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.logWarning("StringUtils", "urlDecode failed: " + e.getMessage());
            return text;
        }
    }

    public static String urlEncode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return text;
        }
    }
}
