/*
 * Holds one configured service entry as plain string fields plus a fallback flag, and orders
 * entries for display. ServicesTable filters these entries by type, language, location and opening
 * hours, follows FallbackId links between them, and sorts the result with compareTo. Opening_time
 * and Closing_time are read as HH:mm, Opening_days as comma-separated day numbers, select_Location
 * as URL-encoded text, and showOrder as an integer string. The setters store values as given, with
 * no checks.
 */
package com.drarimex.McDonaldsDACH.models;

import androidx.annotation.NonNull;

public class ServiceDefinition
                implements Comparable {

    /**
     * Opening_time and Closing_time are local times at the entry's location in HH:mm form.
     * Opening_days lists Joda-Time day-of-week numbers, Monday 1 to Sunday 7, separated by commas.
     * A non-empty showOrder must be an integer string because compareTo parses it.
     */
    private String ServiceDefinitionID, Opening_time, Closing_time, Opening_days, showOrder, Mailbox, R_Customer;
    /**
     * ServiceType is matched against literal values such as VOICE, CHAT, CALLBACK and TECHBAR.
     * R_Language is compared with the stored "lang" preference.
     */
    private String ServiceType, ObjectId_trafficlight, GVP_ROUTINGPREFIX, lastUpdate, path, R_Language;
    /**
     * select_Location may name several locations, because filtering checks whether the decoded
     * text contains the chosen one. FallbackId holds the ServiceDefinitionID of another entry that
     * getFallbackSubject offers when this one is closed.
     */
    private String select_Location, timezone_gmt, Port, root, FallbackId, Secondary_language, LanguageName;
    private String R_service, id, DisplayName, select_Company, R_ServiceFamily, GMS_Resource_Group;
    /**
     * ServicesTable sets this when the entry is returned as a fallback, and only
     * resetFallbackServices clears it. While it is set, the entry skips the language test in
     * getSubjects.
     */
    private boolean fallback = false;

    public String getClosing_time() {

        return Closing_time;

    }

    public String getDisplayName() {

        return DisplayName;

    }

    public String getFallbackId() {

        return FallbackId;

    }

    public String getGMS_Resource_Group() {

        return GMS_Resource_Group;

    }

    public String getGVP_ROUTINGPREFIX() {

        return GVP_ROUTINGPREFIX;

    }

    public String getId() {

        return id;

    }

    public String getLanguageName() {

        return LanguageName;

    }

    public String getLastUpdate() {

        return lastUpdate;

    }

    public String getMailbox() {

        return Mailbox;

    }

    public String getObjectId_trafficlight() {

        return ObjectId_trafficlight;

    }

    public String getOpening_days() {

        return Opening_days;

    }

    public String getOpening_time() {

        return Opening_time;

    }

    public String getPath() {

        return path;

    }

    public String getPort() {

        return Port;

    }

    public String getR_Customer() {

        return R_Customer;

    }

    public String getR_Language() {

        return R_Language;

    }

    public String getR_ServiceFamily() {

        return R_ServiceFamily;

    }

    public String getR_service() {

        return R_service;

    }

    public String getRoot() {

        return root;

    }

    public String getSecondary_language() {

        return Secondary_language;

    }

    public String getSelect_Company() {

        return select_Company;

    }

    public String getSelect_Location() {

        return select_Location;

    }

    public String getServiceDefinitionID() {

        return ServiceDefinitionID;

    }

    public String getServiceType() {

        return ServiceType;

    }

    public String getShowOrder() {

        return showOrder;

    }

    public String getTimezone_gmt() {

        return timezone_gmt;

    }

    public boolean isFallback() {

        return fallback;

    }

    public void setClosing_time(final String closingTime) {

        Closing_time = closingTime;

    }

    public void setDisplayName(final String displayName) {

        DisplayName = displayName;

    }

    public void setFallback(final boolean fallback) {

        this.fallback = fallback;

    }

    public void setFallbackId(final String fallbackId) {

        FallbackId = fallbackId;

    }

    public void setGMS_Resource_Group(final String GMS_Resource_Group) {

        this.GMS_Resource_Group = GMS_Resource_Group;

    }

    public void setGVP_ROUTINGPREFIX(final String GVP_ROUTINGPREFIX) {

        this.GVP_ROUTINGPREFIX = GVP_ROUTINGPREFIX;

    }

    public void setId(final String id) {

        this.id = id;

    }

    public void setLanguageName(final String languageName) {

        LanguageName = languageName;

    }

    public void setLastUpdate(final String lastUpdate) {

        this.lastUpdate = lastUpdate;

    }

    public void setMailbox(final String mailbox) {

        Mailbox = mailbox;

    }

    public void setObjectId_trafficlight(final String objectId_trafficlight) {

        ObjectId_trafficlight = objectId_trafficlight;

    }

    public void setOpening_days(final String opening_days) {

        Opening_days = opening_days;

    }

    public void setOpening_time(final String opening_time) {

        Opening_time = opening_time;

    }

    public void setPath(final String path) {

        this.path = path;

    }

    public void setPort(final String port) {

        Port = port;

    }

    public void setR_Customer(final String r_Customer) {

        R_Customer = r_Customer;

    }

    public void setR_Language(final String r_Language) {

        R_Language = r_Language;

    }

    public void setR_ServiceFamily(final String r_ServiceFamily) {

        R_ServiceFamily = r_ServiceFamily;

    }

    public void setR_service(final String r_service) {

        R_service = r_service;

    }

    public void setRoot(final String root) {

        this.root = root;

    }

    public void setSecondary_language(final String secondary_language) {

        Secondary_language = secondary_language;

    }

    public void setSelect_Company(final String select_Company) {

        this.select_Company = select_Company;

    }

    public void setSelect_Location(final String select_Location) {

        this.select_Location = select_Location;

    }

    public void setServiceDefinitionID(final String serviceDefinitionID) {

        ServiceDefinitionID = serviceDefinitionID;

    }

    public void setServiceType(final String serviceType) {

        ServiceType = serviceType;

    }

    public void setShowOrder(final String showOrder) {

        this.showOrder = showOrder;

    }

    public void setTimezone_gmt(final String timezone_gmt) {

        this.timezone_gmt = timezone_gmt;

    }

    /**
     * Orders by showOrder as a number when this entry has a non-empty showOrder that differs as
     * text from the other's; otherwise it orders by display name, ignoring case. Example: "2"
     * against "10" gives 2 - 10 = -8, so "2" sorts first where text order would put "10" first.
     * "3" against "3", or an empty showOrder here, falls through to the names. The argument must
     * be a ServiceDefinition, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {

        // Only this entry's showOrder is tested for emptiness, while the other's is parsed as
        // well. sortSubjects keeps entries whose order is empty, blank or "0" out of this
        // comparison.
        if (showOrder != null && !showOrder.isEmpty() && !getShowOrder().equals(((ServiceDefinition) o).getShowOrder())) {

            return Integer.parseInt(getShowOrder()) - Integer.parseInt(((ServiceDefinition) o).getShowOrder());

        }

        return getDisplayName().compareToIgnoreCase(((ServiceDefinition) o).getDisplayName());

    }

}
