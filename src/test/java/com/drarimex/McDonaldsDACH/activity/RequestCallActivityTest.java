package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.models.History;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RequestCallActivityTest extends PortalTestBase {
    private static final String NINA = "nina.nice@example.com";
    /** A day the week calendar offers whatever the time of day: tomorrow. */
    private final LocalDate day = LocalDate.now().plusDays(1);

    @Test
    public void gmsUserBooksTheTappedSlotUntilItIsFull() {
        logInAsAnna();

        // Two places per 15-minute slot (portal-data.json): the same slot can be booked twice.
        for (int n = 1; n <= 2; n++) {
            driver.tap("Request a call");
            assertTrue(slotRows(10, 11).contains(label("10:15", "10:30")));
            driver.tap(label("10:15", "10:30"));
            driver.settle(1500);

            assertTrue(driver.current() instanceof MainActivity);
            assertEquals("You will receive a call from the agent", lastToast());
            assertEquals(n, bookingsAt(ANNA, "_desired_time", utc("10:15", ".000Z")));
        }
        JsonObject row = newestHistory(ANNA);
        assertEquals("callback", row.get("actionType").getAsString());
        assertEquals("SUCCESS", row.get("status").getAsString());
        assertEquals(server.baseUrl() + "/gms/callback", row.get("msgContent").getAsString());
        assertEquals(utc("10:15", "").replace('T', ' '), row.get("requestDateTime").getAsString());

        driver.tap("Request a call");
        List<String> rows = slotRows(10, 11);
        assertFalse(rows.contains(label("10:15", "10:30")));
        assertTrue(rows.contains(label("10:30", "10:45")));
    }

    @Test
    public void techbarBooksTheTappedSlotOnceForGmsUser() {
        logInAsAnna();

        // TECHBAR shows every second 15-minute slot as half an hour; one place per slot.
        openTechbar();
        assertEquals(List.of(label("10:00", "10:30"), label("10:30", "11:00")), slotRows(10, 11));
        driver.tap(label("10:30", "11:00"));
        driver.settle(1500);

        assertTrue(driver.current() instanceof MainActivity);
        String weekday = day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault());
        assertEquals("Your appointment is scheduled for " + weekday + " 10:30", lastToast());
        assertEquals(1, bookingsAt(ANNA, "_desired_time", utc("10:30", ".000Z")));
        assertEquals("techbar", newestHistory(ANNA).get("actionType").getAsString());

        openTechbar();
        assertFalse(slotRows(10, 11).contains(label("10:30", "11:00")));
    }

    @Test
    public void niceUserBooksTheTappedSlotUntilItIsFull() {
        logInAsNina();

        // nice slots are half an hour long with two places each.
        for (int n = 1; n <= 2; n++) {
            driver.tap("Request a call");
            assertEquals(List.of(label("10:00", "10:30"), label("10:30", "11:00"), label("11:00", "11:30"),
                    label("11:30", "12:00")), slotRows(10, 12));
            driver.tap(label("10:30", "11:00"));
            driver.settle(1500);

            assertTrue(driver.current() instanceof MainActivity);
            assertEquals("You will receive a call from the agent", lastToast());
            assertEquals(n, bookingsAt(NINA, "start", utc("10:30", "Z")));
        }
        assertEquals(utc("10:30", "").replace('T', ' '), newestHistory(NINA).get("requestDateTime").getAsString());

        driver.tap("Request a call");
        assertFalse(slotRows(10, 12).contains(label("10:30", "11:00")));
    }

    @Test
    public void niceTechbarBooksTheRowTapped() {
        logInAsNina();

        // Every second nice slot is shown; the slot id sent must be the one of the row tapped.
        openTechbar();
        assertEquals(List.of(label("13:00", "13:30"), label("14:00", "14:30")), slotRows(13, 15));
        driver.tap(label("14:00", "14:30"));
        driver.settle(1500);

        assertEquals(1, bookingsAt(NINA, "start", utc("14:00", "Z")));
        assertEquals(0, bookingsAt(NINA, "start", utc("13:30", "Z")));
    }

    @Test
    public void rescheduleMovesTheGmsBooking() {
        logInAsAnna();
        driver.tap("Request a call");
        slotRows(8, 9);
        driver.tap(label("08:15", "08:30"));
        driver.settle(1500);

        editNewestRequest(ANNA);
        slotRows(16, 17);
        driver.tap(label("16:30", "16:45"));
        driver.settle(4000);

        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(0, bookingsAt(ANNA, "_desired_time", utc("08:15", ".000Z")));
        assertEquals(1, bookingsAt(ANNA, "_desired_time", utc("16:30", ".000Z")));
        assertEquals(utc("16:30", "").replace('T', ' '), newestHistory(ANNA).get("requestDateTime").getAsString());

        // A reschedule the server refuses (a callback it doesn't know) leaves the history as it is.
        JsonObject row = newestHistory(ANNA);
        row.addProperty("genesysRequestID", "unknown");
        edit(row);
        slotRows(17, 18);
        driver.tap(label("17:00", "17:15"));
        driver.settle(4000);
        assertEquals("An error occurred, please try again later", lastToast());
        assertEquals(utc("16:30", "").replace('T', ' '), newestHistory(ANNA).get("requestDateTime").getAsString());
    }

    @Test
    public void rescheduleMovesTheNiceBooking() {
        logInAsNina();
        driver.tap("Request a call");
        slotRows(8, 9);
        driver.tap(label("08:00", "08:30"));
        driver.settle(1500);

        editNewestRequest(NINA);
        slotRows(17, 18);
        driver.tap(label("17:30", "18:00"));
        driver.settle(4000);

        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(0, bookingsAt(NINA, "start", utc("08:00", "Z")));
        assertEquals(1, bookingsAt(NINA, "start", utc("17:30", "Z")));
        JsonObject row = newestHistory(NINA);
        assertEquals(utc("17:30", "").replace('T', ' '), row.get("requestDateTime").getAsString());

        // A request id of fewer than three parts (only the callback id) is sent whole.
        String id = row.get("genesysRequestID").getAsString();
        row.addProperty("genesysRequestID", id.substring(id.lastIndexOf('-') + 1));
        edit(row);
        slotRows(19, 20);
        driver.tap(label("19:00", "19:30"));
        driver.settle(4000);

        assertEquals(0, bookingsAt(NINA, "start", utc("17:30", "Z")));
        assertEquals(1, bookingsAt(NINA, "start", utc("19:00", "Z")));
    }

    @Test
    public void invalidEntriesGetTheCodesMessages() {
        logInAsAnna();
        int bookings = server.userState(ANNA).getAsJsonArray("bookings").size();
        driver.tap("Request a call");

        driver.tap("radioOtherButton");
        driver.type("otherNumber", "12");
        driver.tap("buttonOk");
        driver.tap("radioDefaultButton");
        // Today from midnight: already past.
        pickTime("request_time_from", 0);
        driver.tap("buttonOk");
        // Tomorrow, ending at midnight: the start follows to midnight, nothing is left between them.
        chooseDay();
        pickTime("request_time_to", 0);
        driver.tap("buttonOk");
        driver.settle(500);

        assertEquals(List.of("Please enter a valid phone number", "The selected time cannot be before now",
                "The start time must be before the end time"), driver.toasts().subList(driver.toasts().size() - 3,
                driver.toasts().size()));
        assertEquals(bookings, server.userState(ANNA).getAsJsonArray("bookings").size());

        // A location the callback definitions do not list leaves no subject to choose.
        driver.back();
        App.instance.getPreferences().edit().putString("location", "Austria").commit();
        driver.tap("Request a call");
        driver.tap("buttonOk");
        assertEquals("Please select a subject", lastToast());
    }

    // ------------------------------------------------------------------------------------------

    private void logInAsNina() {
        logIn(NINA, "Switzerland", "781112233", "Nina#2024");
    }

    /** The TECHBAR tab's screen (the tab is only shown on opening days, so started as the tab does). */
    private void openTechbar() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), RequestCallActivity.class)
                .putExtra("serviceType", "TECHBAR"));
    }

    /** History -> Edit: the request screen with the history row, as HistoryDetailActivity starts it. */
    private void editNewestRequest(String email) {
        edit(newestHistory(email));
    }

    private void edit(JsonObject row) {
        History history = new Gson().fromJson(row, History.class);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), RequestCallActivity.class)
                .putExtra("history", history));
    }

    /** Tomorrow in the week row (one week on when tomorrow is a Monday), then the hours, then OK. */
    private List<String> slotRows(int fromHour, int toHour) {
        chooseDay();
        pickTime("request_time_from", fromHour);
        pickTime("request_time_to", toHour);
        driver.tap("buttonOk");
        driver.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> rows = new ArrayList<>();
        for (String text : driver.texts(dialog.getWindow().getDecorView()))
            if (text.startsWith("[text1] ")) rows.add(text.substring(8));
        return rows;
    }

    private void chooseDay() {
        String number = String.valueOf(day.getDayOfMonth());
        if (!driver.texts(driver.find("weekCalendar")).contains(number)) driver.tap("\u203A");
        driver.tap(number);
    }

    /** A slot row as the dialog shows it: "Thu, 17 12:  10:15 - 10:30" (local time). */
    private String label(String from, String to) {
        return day.format(DateTimeFormatter.ofPattern("EEE, dd MM", Locale.ENGLISH)) + ":  " + from + " - " + to;
    }

    /** Tomorrow at this local time, in UTC as yyyy-MM-ddTHH:mm:ss followed by the suffix. */
    private String utc(String localTime, String suffix) {
        return day.atTime(LocalTime.parse(localTime)).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + suffix;
    }

    private int bookingsAt(String email, String field, String value) {
        int n = 0;
        for (JsonElement b : server.userState(email).getAsJsonArray("bookings"))
            if (b.getAsJsonObject().get(field).getAsString().equals(value)) n++;
        return n;
    }

    private JsonObject newestHistory(String email) {
        JsonArray rows = server.userState(email).getAsJsonArray("history");
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private String lastToast() {
        return driver.toasts().get(driver.toasts().size() - 1);
    }
}
