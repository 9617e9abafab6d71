/*
 * Filters the service entries in Table down to those that can be offered now, for the language and
 * location stored in shared preferences. getSubjects keeps entries of the requested type whose
 * language and location match, and checks each one's opening window through calculateDate. A
 * closed entry is replaced by an open entry from its FallbackId chain via getFallbackSubject; if
 * there is none, it feeds calculateNearAvailableSlot, which records the next opening. The result
 * is deduplicated and sorted, and isServiceAvailable wraps it in a three-way answer.
 */
package com.drarimex.McDonaldsDACH.models;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.drarimex.McDonaldsDACH.utils.StringUtils;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ServicesTable {

    /**
     * Read when this object is created. Its "lang" and "location" keys drive every filter below.
     */
    SharedPreferences prefs = App.app.getPreferences();
    /**
     * The next opening found by calculateNearAvailableSlot, in the device's time zone.
     * nearServiceDate holds the UTC instant and nearServiceDef the entry it belongs to. nsd is set
     * only when a real opening is found, and getSubjects resets all three to null first.
     */
    public DateTime nsd;
    public ServiceDefinition nearServiceDef;
    public DateTime nearServiceDate;

    private List<ServiceDefinition> Table;
    /**
     * Holds the IDs already passed in the current fallback chain, so a cycle such as A to B to A
     * ends with null instead of recursing forever.
     */
    private final Set<String> fallbackVisited = new HashSet<>();

    /**
     * Turns the entry's local HH:mm times into UTC instants on the current UTC date by subtracting
     * the location offset, then shifts them by a day so the window sits next to now. Example:
     * offset 1:00, open 08:00 and close 17:00 give 07:00 to 16:00 UTC. serviceTime must not be
     * null and both times must parse, otherwise the exception reaches the caller, which skips the
     * entry.
     */
    private CalculatedDateModel calculateDate(ServiceTime serviceTime, ServiceDefinition service) {

        final int startHour = serviceTime.getOffsetHours();
        final int startMin = serviceTime.getOffsetMinutes();

        Log.logWarning("SPXGetSubjects", "SD-open: " + service.getDisplayName() + "\t" + service.getOpening_time() + "\t" + service.getClosing_time() + "\t" + service.getOpening_days());
        Log.logWarning("SPXGetSubjects", "ServTime-hrs: " + startHour);
        Log.logWarning("SPXGetSubjects", "ServTime-min: " + startMin);
        Log.logWarning("SPXGetSubjects", "ServTime-loc: " + serviceTime.getLocation());

        DateTime curGMT = new DateTime(DateTimeZone.UTC);
        DateTimeZone defaultTimeZone = DateTimeZone.getDefault();
        Log.logWarning("SPXGetSubjects", "MyTimeZone: " + defaultTimeZone.getID() + "\t" + TimeHelper.getTimezoneOffsetHours() + ":" + TimeHelper.getTimezoneOffsetMinutes());
        DateTime curTime = curGMT.withZone(defaultTimeZone);

        // Gives the day of week at the location. Example: UTC Sunday 23:30 with offset 1:00 is
        // Monday there, so 1.
        int myDayOfWeek = curGMT.plusHours(serviceTime.getOffsetHours()).plusMinutes(serviceTime.getOffsetMinutes()).getDayOfWeek();
        Log.logWarning("SPXGetSubjects", "MyLocalTime: " + curTime.toString());
        Log.logWarning("SPXGetSubjects", "MyUTCTime: " + curGMT.toString());
        Log.logWarning("SPXGetSubjects", "MyDayOfWeek: " + myDayOfWeek);

        DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");
        DateTime openTime = new DateTime(DateTimeZone.UTC).withTime(fmt.parseLocalTime(service.getOpening_time()));
        DateTime closedTime = new DateTime(DateTimeZone.UTC).withTime(fmt.parseLocalTime(service.getClosing_time()));

        DateTime startOfOpen = openTime.minusHours(startHour).minusMinutes(startMin);
        DateTime startOfClose = closedTime.minusHours(startHour).minusMinutes(startMin);
        Log.logWarning("SPXGetSubjects", "StartOf-open: " + startOfOpen.toString());
        Log.logWarning("SPXGetSubjects", "StartOf-close: " + startOfClose.toString());

        Log.logWarning("SPXGetSubjects", "Compare to end: " + curGMT.compareTo(startOfClose));
        Log.logWarning("SPXGetSubjects", "Compare to start" + curGMT.compareTo(startOfOpen));

        // When now is past both times, the window moves to tomorrow; for an entry open overnight
        // only the closing time moves. When now is before both, it moves to yesterday; for an
        // entry open overnight only the opening time moves. Example: open 08:00, close 17:00 and
        // now 18:00 gives tomorrow 08:00–17:00, so the entry counts as closed.
        if (curGMT.compareTo(startOfClose) > 0 && curGMT.compareTo(startOfOpen) > 0) {
            Log.logWarning("SPXGetSubjects", "Add one day");
            if (!startOfClose.isBefore(startOfOpen)) {
                startOfOpen = startOfOpen.plusDays(1);
            }
            startOfClose = startOfClose.plusDays(1);
        } else if (curGMT.compareTo(startOfClose) < 0 && curGMT.compareTo(startOfOpen) < 0) {
            Log.logWarning("SPXGetSubjects", "Minus one day");
            if (!startOfClose.isBefore(startOfOpen)) {
                startOfClose = startOfClose.minusDays(1);
            }
            startOfOpen = startOfOpen.minusDays(1);
        }

        Log.logWarning("SPXGetSubjects", "curGMT " + curGMT.toString() + " before end(" + startOfClose.toString() + "): " + curGMT.isBefore(startOfClose));
        Log.logWarning("SPXGetSubjects", "curGMT " + curGMT.toString() + " after start(" + startOfOpen.toString() + "): " + curGMT.isAfter(startOfOpen));

        return new CalculatedDateModel(curGMT, myDayOfWeek, startOfOpen, startOfClose);

    }

    /**
     * Keeps the earliest upcoming opening among closed entries that have no open fallback. Each
     * listed day moves startOfOpen to that weekday within its Monday-based week, and a result
     * before now moves one week on. Example: now Wednesday 10:00 UTC and day 1 at 07:00 give this
     * week's Monday, which is past, so next Monday 07:00 becomes the candidate. Only results
     * strictly after now and before the current best are kept.
     */
    private void calculateNearAvailableSlot(ServiceDefinition service, int myDayOfWeek, DateTime curGMT, DateTime startOfOpen) {

        Log.logWarning("SPXGetSubjects", "No fallback.");

        // The first closed entry seeds a limit ten weeks ahead, so any real opening replaces it.
        // nearServiceDef names this entry even if none of its days wins.
        if (nearServiceDate == null) {

            nearServiceDate = (new DateTime(DateTimeZone.UTC)).plusWeeks(10);
            nearServiceDef = service;

        }

        List<String> DaysList = Arrays.asList(service.getOpening_days().split(","));

        for (int k = 0; k < DaysList.size(); k++) {

            // A day that is not a whole number from 1 to 7 throws here. getSubjects catches it, so
            // this entry's remaining days are not checked.
            DateTime tempDate = startOfOpen.dayOfWeek().setCopy(Integer.parseInt(DaysList.get(k)));

            if (curGMT.compareTo(tempDate) > 0) {

                tempDate = tempDate.plusWeeks(1);

            }

            if (curGMT.compareTo(tempDate) < 0 && tempDate.compareTo(nearServiceDate) < 0) {

                nearServiceDate = tempDate;
                nsd = tempDate.withZone(DateTimeZone.getDefault());
                nearServiceDef = service;

            }

        }

    }

    /**
     * Follows FallbackId links from a closed entry until one is open now, and returns that entry
     * marked as a fallback. It returns null when the chain ends, loops or breaks. A candidate is
     * followed only if it has the same ServiceType, and that type is VOICE or CHAT. The first such
     * match in Table decides the result: an open one is returned, a closed one is followed
     * further, and only a thrown exception lets the loop try later matches.
     */
    private ServiceDefinition getFallbackSubject(ServiceDefinition service) {

        // Set.add returns false for an ID already visited in this chain, which stops cycles.
        if (!fallbackVisited.add(service.getServiceDefinitionID())) {
            return null;
        }

        ServiceTime serviceTime = App.app.serviceTimes.get(prefs.getString("location", ""));
        String fallbackSDId = service.getFallbackId();

        if (!fallbackSDId.isEmpty()) {

            for (ServiceDefinition sdf : Table) {
                if (sdf.getServiceDefinitionID().equals(fallbackSDId) && sdf.getServiceType().equals(service.getServiceType()) && (sdf.getServiceType().equals("VOICE") || sdf.getServiceType().equals("CHAT"))) {

                    try {

                        CalculatedDateModel calculatedDateModel = calculateDate(serviceTime, sdf);

                        int myDayOfWeek = calculatedDateModel.getMyDayOfWeek();
                        DateTime curGMT = calculatedDateModel.getMyUTCCurTime();
                        DateTime startOfOpen = calculatedDateModel.getSrvcStart();
                        DateTime startOfClose = calculatedDateModel.getSrvcEnd();


                        // Uses the same open test as getSubjects: today's number appears in
                        // Opening_days and now lies strictly inside the shifted window.
                        if (sdf.getOpening_days().contains(myDayOfWeek + "") && curGMT.isBefore(startOfClose) && curGMT.isAfter(startOfOpen)) {

                            sdf.setFallback(true);
                            return sdf;

                        } else {

                            return getFallbackSubject(sdf);

                        }

                    } catch (Exception ex) {

                    }

                }
            }
        }

        return null;
    }

    /**
     * The HashSet step drops the same object added twice, because ServiceDefinition keeps Object's
     * identity equality. It also loses the list order, which sortSubjects restores. Next, any
     * entry that another listed entry names as its FallbackId is removed. Example: if A with
     * FallbackId "B" and B are both present, B goes and A stays.
     */
    private ArrayList<ServiceDefinition> removeDuplicates(ArrayList<ServiceDefinition> serviceDefList) {

        Set<ServiceDefinition> tmp = new HashSet(serviceDefList);
        serviceDefList.clear();
        serviceDefList.addAll(tmp);

        List<ServiceDefinition> removeList = new ArrayList<>();

        for (ServiceDefinition c : serviceDefList) {

            for (ServiceDefinition c2 : serviceDefList) {

                if (c.getServiceDefinitionID().equals(c2.getFallbackId())) {

                    removeList.add(c);

                }

            }

        }
        for (ServiceDefinition c : removeList) {

            serviceDefList.remove(c);

        }

        return serviceDefList;

    }

    /**
     * Entries with a null showOrder are dropped. Those whose order is empty, a single space or "0"
     * come last, sorted by name ignoring case; the rest use compareTo. Example: orders "10", "0"
     * and "2" come out as "2", "10", then the "0" entry.
     */
    private ArrayList<ServiceDefinition> sortSubjects(ArrayList<ServiceDefinition> serviceDefList) {

        ArrayList<ServiceDefinition> withOrder = new ArrayList<>();
        ArrayList<ServiceDefinition> withoutOrder = new ArrayList<>();

        for (ServiceDefinition subject : serviceDefList) {

            if (subject.getShowOrder() != null) {

                if (subject.getShowOrder().isEmpty() || subject.getShowOrder().equals(" ") || subject.getShowOrder().equals("0")) {

                    withoutOrder.add(subject);

                } else {

                    withOrder.add(subject);

                }

            }

        }

        Collections.sort(withOrder);
        Collections.sort(withoutOrder, (a, b) -> a.getDisplayName().compareToIgnoreCase(b.getDisplayName()));
        withOrder.addAll(withoutOrder);

        return withOrder;

    }

    /**
     * Returns, in list order, the display names of entries whose ServiceType equals the given one
     * exactly.
     */
    public static List<String> toSubjectsTxt(List<ServiceDefinition> subjects, String ServiceType) {

        List<String> subjectsTxt = new ArrayList<>();

        for (ServiceDefinition servDef : subjects) {
            if (servDef.getServiceType().equals(ServiceType)) {
                subjectsTxt.add(servDef.getDisplayName());
            }
        }

        return subjectsTxt;
    }

    /**
     * Returns the first CHAT entry in Table order, whatever its language, location or hours, or
     * null if there is none.
     */
    public ServiceDefinition getChatServ() {

        for (ServiceDefinition sdf : Table) {

            if (sdf.getServiceType().contentEquals("CHAT"))
                return sdf;

        }
        return null;
    }

    /**
     * Entries with an empty select_Location are never returned. Any exception while checking one
     * entry, such as a bad time or day string, skips only that entry.
     */
    public List<ServiceDefinition> getSubjects(String serviceType) {

        Log.logWarning("SPXGetSubjects", "entered class");
        nearServiceDate = null;
        nearServiceDef = null;
        nsd = null;
        String selectLanguage = prefs.getString("lang", "");
        String selectLocation = prefs.getString("location", "");
        // Null when no ServiceTime is stored for the location. In that case the location test
        // below is skipped.
        ServiceTime serviceTime = App.app.serviceTimes.get(prefs.getString("location", ""));
        Log.logWarning("SPXGetSubjects", "Location:" + prefs.getString("location", ""));
        ArrayList<ServiceDefinition> filteredServicesDefinitions = new ArrayList<>();

        for (ServiceDefinition sdf : Table) {

            if (!sdf.getSelect_Location().isEmpty()) {

                // Callback and techbar entries whose decoded location contains the chosen one and
                // whose language matches exactly are taken without an hours check.
                if ((serviceType.equals("CALLBACK") && sdf.getServiceType().equals("CALLBACK"))
                        || (serviceType.equals("TECHBAR") && sdf.getServiceType().equals("TECHBAR"))) {
                    if (StringUtils.urlDecode(sdf.getSelect_Location()).contains(selectLocation)
                            && selectLanguage.contentEquals(sdf.getR_Language())) {
                        filteredServicesDefinitions.add(sdf);
                        continue;
                    }
                }

                // a callback or techbar entry that did not match above is still checked against opening times
                if (serviceType.contentEquals(sdf.getServiceType())) {

                    // An entry flagged as a fallback by an earlier run skips the language test.
                    if (!sdf.isFallback() && !selectLanguage.contentEquals(sdf.getR_Language()))
                        continue;

                    try {
                        String select_Location = URLDecoder.decode(sdf.getSelect_Location(), "UTF-8");
                        if (select_Location.isEmpty()) {
                            select_Location = "\"default\"";
                        }

                        if (serviceTime != null && !select_Location.contains(URLDecoder.decode(serviceTime.getLocation(), "UTF-8"))) {
                            continue;
                        }

                        CalculatedDateModel calculatedDateModel = calculateDate(serviceTime, sdf);

                        int myDayOfWeek = calculatedDateModel.getMyDayOfWeek();
                        DateTime curGMT = calculatedDateModel.getMyUTCCurTime();
                        DateTime startOfOpen = calculatedDateModel.getSrvcStart();
                        DateTime startOfClose = calculatedDateModel.getSrvcEnd();


                        // Both bounds are strict, so an entry counts as closed at the exact
                        // opening or closing instant.
                        if (sdf.getOpening_days().contains(myDayOfWeek + "") && curGMT.isBefore(startOfClose) && curGMT.isAfter(startOfOpen)) {

                            Log.logWarning("SPXGetSubjects", "Added: " + sdf.getDisplayName());
                            filteredServicesDefinitions.add(sdf);

                        } else {

                            Log.logWarning("SPXGetSubjects", "Not Added: " + sdf.getDisplayName() + " checking fallback...");
                            // Clearing the visited IDs gives each closed entry's chain a fresh
                            // cycle check.
                            fallbackVisited.clear();
                            ServiceDefinition fallbackSB = getFallbackSubject(sdf);

                            if (fallbackSB != null) {

                                Log.logWarning("SPXGetSubjects", "Added fallback: " + fallbackSB.getDisplayName());
                                filteredServicesDefinitions.add(fallbackSB);

                            } else {

                                calculateNearAvailableSlot(sdf, myDayOfWeek, curGMT, startOfOpen);

                            }

                        }

                    } catch (Exception ignored) {

                    }

                }

            }

        }

        filteredServicesDefinitions = removeDuplicates(filteredServicesDefinitions);
        filteredServicesDefinitions = sortSubjects(filteredServicesDefinitions);

        return filteredServicesDefinitions;

    }

    /**
     * Gives a three-way answer. If no entry of serviceType has a decoded location containing the
     * chosen location and a language containing the chosen one, hours aside, the result is
     * NO_SERVICE with an empty list. Otherwise the subjects come from getSubjects on
     * App.app.servicesTable: an empty list gives NO_AVAILABLE, and any subjects give AVAILABLE.
     */
    public ServiceAvType isServiceAvailable(String serviceType) {

        boolean Typeis = false;

        for (ServiceDefinition sdf : Table) {
            String selectLocation = null;
            try {
                selectLocation = URLDecoder.decode(sdf.getSelect_Location(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (serviceType.contentEquals(sdf.getServiceType())) {
                if (selectLocation.contains(prefs.getString("location", ""))) {
                    if (sdf.getR_Language().contains(prefs.getString("lang", ""))) {
                        Typeis = true;
                        break;
                    }
                }
            }
        }
        if (Typeis) {

            // This call also resets and refills the public near-slot fields on
            // App.app.servicesTable.
            List<ServiceDefinition> subjectlistChat = App.app.servicesTable.getSubjects(serviceType);

            Log.logWarning("SPXPrePreCHAT", "subjects length: " + subjectlistChat.size());

            if (subjectlistChat.size() == 0) {

                return new ServiceAvType(subjectlistChat, Availability.NO_AVAILABLE);

            } else {

                return new ServiceAvType(subjectlistChat, Availability.AVAILABLE);

            }

        } else {

            return new ServiceAvType(new ArrayList<>(), Availability.NO_SERVICE);

        }
    }

    /**
     * Clears every fallback flag, so entries taken earlier as fallbacks face the language test in
     * getSubjects again.
     */
    public void resetFallbackServices() {

        for(ServiceDefinition sf: Table) {

            sf.setFallback(false);

        }

    }

    public List<ServiceDefinition> getTable() {

        return Table;

    }

    /**
     * Table is stored by reference. It must be set before the other instance methods run, since
     * they iterate it.
     */
    public void setTable(List<ServiceDefinition> table) {

        Table = table;

    }

    /**
     * Pairs a subject list with its availability. isServiceAvailable always gives NO_SERVICE an
     * empty list.
     */
    public static class ServiceAvType {

        private final List<ServiceDefinition> subjects;
        private final Availability availability;

        public ServiceAvType(List<ServiceDefinition> subjects, Availability availability) {

            this.subjects = subjects;
            this.availability = availability;

        }

        public Availability getAvailability() {

            return availability;

        }

        public List<ServiceDefinition> getSubjects() {

            return subjects;

        }

    }

    /**
     * NO_SERVICE means nothing of the type matches the location and language. NO_AVAILABLE means
     * entries match but none is open or covered by a fallback now. AVAILABLE means at least one
     * subject can be offered.
     */
    public enum Availability {

        NO_SERVICE,
        AVAILABLE,
        NO_AVAILABLE,

    }

}
