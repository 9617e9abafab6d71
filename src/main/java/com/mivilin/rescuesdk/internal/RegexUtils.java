/*
 * Returns a matcher positioned at the first match anywhere in the string, or null if there is
 * none.
 */
package com.mivilin.rescuesdk.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    public static Matcher findMatcher(Pattern pattern, String wholeStr) {
        Matcher matcher = pattern.matcher(wholeStr);
        if (matcher.find()) {
            return matcher;
        }
        return null;
    }
}
