/*
 * Read-only view of a contact's name, phone, company and email strings.
 */
package com.mivilin.rescuesdk.internal;

public interface ContactInfo {
	String getName();
	String getPhone();
	String getCompany();
	String getEmail();
}
