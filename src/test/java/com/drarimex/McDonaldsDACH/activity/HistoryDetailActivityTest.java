package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryDetailActivityTest extends PortalTestBase {
    private static final String NINA = "nina.nice@example.com";
    /** The day the requests are booked for: tomorrow. */
    private final LocalDate day = LocalDate.now().plusDays(1);

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void eachTypeShowsItsOwnDetails() throws IOException {
        logInAsAnna();
        // A chat and a past Tech Bar visit, written by the chat service and another device.
        addHistory("chat", "IT chat", "", "Hello;My%20screen%20stays%20black", "2026-11-20 08:05:00");
        addHistory("techbar", "IT Tech Bar", "41791234567", "", "2026-11-21 13:00:00");
        // German month names are not all three letters long ("Nov."; the pattern adds its own ".").
        Locale.setDefault(Locale.GERMANY);
        driver.tap("View history");
        driver.settle(1500);

        assertTrue(detail("IT support e-mail").containsAll(List.of("[dateLabel] Sent on", "[history_cal] Nov.. 15, 2026",
                "[history_time] 14:40 PM", "[aboutTitle] I wrote about", "[body] My printer does not print.",
                "[historyLocationTextBottom] Switzerland")));
        assertTrue(detail("IT Service Desk").containsAll(List.of("[aboutTitle] I talked about",
                "[requestCal] Nov.. 02, 2026", "[requestTime] 09:15 AM")));
        assertTrue(detail("IT chat").containsAll(List.of("[aboutTitle] I chatted about", "[reqMessageTitle] Message",
                "[requestMessage] Hello\nMy screen stays black")));
        // A visit that is over: no Edit or Cancel.
        List<String> techbar = detail("IT Tech Bar");
        assertTrue(techbar.toString(), techbar.containsAll(List.of("[dateLabel] Requested on",
                "[history_cal] Nov.. 21, 2026", "[history_time] 13:00 PM", "[aboutTitle] I planned to talk about")));
        assertFalse(techbar.contains("[buttonCancel] Cancel"));
    }

    @Test
    public void bookedCallbackCanBeEditedAndCancelled() {
        logInAsAnna();
        bookCallback();
        JsonObject booked = newestHistory(ANNA);
        driver.tap("View history");
        driver.settle(1500);

        driver.tap("IT callback");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(List.of("[dateLabel] Requested on", "[requestCal] " + day,
                "[requestTime] 10:00 - 10:15", "[requestPhone] +41791234567", "[buttonOk] Edit", "[buttonCancel] Cancel")));

        // Edit opens the request screen with this request.
        driver.tap("buttonOk");
        assertTrue(driver.current() instanceof RequestCallActivity);
        assertEquals(booked.get("id").getAsString(),
                ((History) driver.current().getIntent().getSerializableExtra("history")).getId());
        driver.back();

        driver.tap("buttonCancel");
        assertTrue(driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("[message] Do you really want to cancel the call?"));
        driver.tap("Yes");
        driver.settle(1500);

        assertEquals("Your service request is now cancelled", lastToast());
        assertEquals(0, server.userState(ANNA).getAsJsonArray("bookings").size());
        assertEquals("CANCELLED", newestHistory(ANNA).get("status").getAsString());
        driver.back();
        driver.settle(1500);
        assertTrue(driver.current() instanceof HistoryActivity);
        assertTrue(listRow("IT callback").contains("[status] " + FontAwesomeIcons.fa_minus_circle.character()));
    }

    @Test
    public void cancelRefusedByTheServerIsNotShownAsDone() throws IOException {
        logInAsAnna();
        bookCallback();
        JsonObject booked = newestHistory(ANNA);
        driver.tap("View history");
        driver.settle(1500);
        driver.tap("IT callback");

        // Meanwhile the booking was cancelled elsewhere: the callback service no longer knows it.
        assertEquals(200, new RestClient(booked.get("msgContent").getAsString() + "/" + booked.get("genesysRequestID")
                .getAsString()).apiInterface().cancelRequest().execute().code());
        driver.tap("buttonCancel");
        driver.tap("Yes");
        driver.settle(1500);

        assertEquals("The request cannot be cancelled", lastToast());
        assertEquals("SUCCESS", newestHistory(ANNA).get("status").getAsString());
        assertTrue(screen().contains("[buttonCancel] Cancel"));
    }

    @Test
    public void niceCustomerCancelsThroughTheNiceService() {
        logIn(NINA, "Switzerland", "781112233", "Nina#2024");
        bookCallback();
        String subject = newestHistory(NINA).get("subject").getAsString();
        driver.tap("View history");
        driver.settle(1500);
        driver.tap(subject);

        driver.tap("buttonCancel");
        driver.tap("Yes");
        driver.settle(1500);

        assertEquals("Your service request is now cancelled", lastToast());
        assertEquals(0, server.userState(NINA).getAsJsonArray("bookings").size());
        assertEquals("CANCELLED", newestHistory(NINA).get("status").getAsString());
        // The detail closes; the list shows the request cancelled.
        assertTrue(driver.current() instanceof HistoryActivity);
        driver.settle(1500);
        assertTrue(listRow(subject).contains("[status] " + FontAwesomeIcons.fa_minus_circle.character()));
    }

    // ------------------------------------------------------------------------------------------

    /** Request a call: tomorrow, 10:00 to 11:00, the first slot offered. */
    private void bookCallback() {
        driver.tap("Request a call");
        String number = String.valueOf(day.getDayOfMonth());
        if (!driver.texts(driver.find("weekCalendar")).contains(number)) driver.tap("\u203A");
        driver.tap(number);
        pickTime("request_time_from", 10);
        pickTime("request_time_to", 11);
        driver.tap("buttonOk");
        driver.settle(1500);
        for (String text : driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (text.startsWith("[text1] ")) {
                driver.tap(text.substring(8));
                break;
            }
        }
        driver.settle(1500);
    }

    /** AddHistoryOneContact as the app sends it, for a row another channel or device made. */
    private void addHistory(String type, String subject, String target, String content, String at) throws IOException {
        SharedPreferences p = App.instance.getPreferences();
        new RestClient().apiInterface().addHistoryATDELU("AddHistoryOneContact", p.getString("token", ""), "", "1",
                "DEMOCORP", "EN", "41791234567", ANNA, type, subject, target, content, at, "Switzerland", at).execute();
    }

    /** Opens the row with this subject and returns the detail's texts, then goes back to the list. */
    private List<String> detail(String subject) {
        driver.tap(subject);
        assertTrue(driver.current() instanceof HistoryDetailActivity);
        List<String> texts = screen();
        driver.back();
        driver.settle(1000);
        return texts;
    }

    private List<String> screen() {
        return driver.texts(driver.current().getWindow().getDecorView());
    }

    private List<String> listRow(String subject) {
        List<String> texts = driver.texts(driver.find("listView"));
        int i = texts.indexOf("[history_message] " + subject);
        assertTrue(texts.toString(), i > 0);
        return texts.subList(i - 1, i + 7);
    }

    private JsonObject newestHistory(String email) {
        JsonArray rows = server.userState(email).getAsJsonArray("history");
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private String lastToast() {
        return driver.toasts().get(driver.toasts().size() - 1);
    }
}
