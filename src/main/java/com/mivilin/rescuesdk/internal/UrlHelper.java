/*
 * Static helpers that append query parameters to URL strings and test a URL's host against a
 * pattern.
 */
package com.mivilin.rescuesdk.internal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

final public class UrlHelper {

	public static final String LANG_PARAM = "lang=";
	private static final Pattern HOST_PATTERN = Pattern.compile(".*(vendorhost\\.example|supportportal\\.example)", Pattern.CASE_INSENSITIVE);

	public static String appendParam(String s, String param) throws MalformedURLException {
		return new StringBuilder(s).append(new URL(s).getQuery() == null ? "?" : "&").append(param).toString();
	}

	public static String appendLang(String s, String lang) throws MalformedURLException {
		return appendParam(s, LANG_PARAM + lang);
	}

	private UrlHelper() {
	}

	public static boolean isRescueHost(URL url) {
		// matches() must cover the whole host, so the host has to end with one of the two names,
		// in any letter case.
		return HOST_PATTERN.matcher(url.getHost()).matches();
	}
}
